/*
 * Installs an InputFilter on an EditText that blocks typed or pasted text failing one rule, placed
 * ahead of any extra filters the caller passes. Each method builds an array one slot longer than
 * filters. It puts its own filter at index 0, copies the caller's filters after it, and replaces
 * the EditText's filters with that array, so filters set earlier are discarded. A filter that
 * returns null keeps the inserted text. Returning "" drops the whole inserted chunk, not just the
 * characters that break the rule.
 */
package com.syvatro.live.common.widget.textview.edittext;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.syvatro.live.util.CheckUtil;

/**
 * 描述： 输入框通过过滤器限制格式
 */
public class EditTextUtil {


    /**
     * 去除空格
     */
    public static void disableBlank(EditText mEtUserName, InputFilter... filters) {
        // A chunk containing any space is dropped whole: pasting "a b" inserts nothing, not "ab".
        InputFilter[] filters1 = new InputFilter[filters.length + 1];
        filters1[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (source.charAt(i) == ' ') {
                        return "";
                    }
                }
                return null;
            }
        };
        // Caller filters keep their order after the built-in one, so each of them sees text that
        // this filter has already let through.
        for (int i = 0; i < filters.length; i++) {
            filters1[i + 1] = filters[i];
        }
        mEtUserName.setFilters(filters1);
    }

    public static void setVaildNameInput(EditText mEtUserName, InputFilter... filters) {
        InputFilter[] filters1 = new InputFilter[filters.length + 1];
        filters1[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole chunk must match letters A-Z, a-z or ideographs in U+4E00..U+9FA5.
                // "张三" passes, while "Tom1" is rejected as a unit. An empty chunk, as on deletion,
                // returns "", which still lets the deletion happen.
                if (source.subSequence(start, end).toString().matches("[a-zA-Z\\u4e00-\\u9fa5]+")) {
                    return null;
                } else {
                    return "";
                }
            }
        };
        for (int i = 0; i < filters.length; i++) {
            filters1[i + 1] = filters[i];
        }
        mEtUserName.setFilters(filters1);
    }
    public static void xianzhiNum(EditText mEtUserName, InputFilter... filters) {
        InputFilter[] filters1 = new InputFilter[filters.length + 1];
        filters1[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    // Digits and spaces pass: "12 34" is kept, while "12a" is dropped whole.
                    if((source.charAt(i) > '9' || source.charAt(i) < '0') && (source.charAt(i) != ' ')){
                        return "";
                    }
                }
                return null;
            }
        };
        for (int i = 0; i < filters.length; i++) {
            filters1[i + 1] = filters[i];
        }
        mEtUserName.setFilters(filters1);
    }
    public static void xianzhiPassword(EditText mEtUserName, InputFilter... filters) {
        InputFilter[] filters1 = new InputFilter[filters.length + 1];
        filters1[0] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A null source passes through unchanged. Otherwise the chunk is kept only when
                // CheckUtil.isLetterOrNum accepts all of it.
                if(source == null){
                    return null;
                }
                if(CheckUtil.isLetterOrNum(source.subSequence(start, end).toString())){
                    return null;
                }
                return "";
            }
        };
        for (int i = 0; i < filters.length; i++) {
            filters1[i + 1] = filters[i];
        }
        mEtUserName.setFilters(filters1);
    }




}
