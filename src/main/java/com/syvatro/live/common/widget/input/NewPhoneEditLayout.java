/*
 * Phone-number input built from an inflated layout holding an EditText, a delete button, an error
 * TextView and three divider views. initView attaches a length filter from the phone_length
 * resource, a PhoneTextWatcher and a PhoneLayoutClearListener; each listener is given this layout,
 * so it can reach phoneEdit, deleteView and the package-private formatPhoneNum. formatPhoneNum
 * rewrites the Editable in place toward the shape "ddd dddd dddd", with separators at indices 3
 * and 8, and moves the cursor to follow the edit. getPhoneNum passes the trimmed text to
 * CheckUtil.DeletePhoneLine. setErrorText shows the error divider only while a message is set.
 */
package com.syvatro.live.common.widget.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.textview.edittext.EditTextUtil;
import com.syvatro.live.util.CheckUtil;

/**
 * 用于手机号输入的控件
 */

public class NewPhoneEditLayout extends FrameLayout {

    EditText phoneEdit;//手机号编辑框
    View deleteView;//删除按钮

    /**
     * Separator kept at indices 3 and 8 by formatPhoneNum. It is boxed, so each comparison unwraps
     * it with charValue().
     */
    private Character separator = ' ';//手机号分隔符

    private TextView errorText;//错误信息提示框
    private View tintDivider;
    private View darkDivider;
    private View errDivider;

    public NewPhoneEditLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public View getDeleteView() {
        return deleteView;
    }

    public EditText getEditText() {
        return phoneEdit;
    }

    public String getPhoneNum() {
        // trim() only strips the ends; separators inside the number are still present when
        // CheckUtil.DeletePhoneLine receives the text.
        return CheckUtil.DeletePhoneLine(phoneEdit.getText().toString().trim());
    }

    /**
     * The text is set in every case, so passing null or an empty string clears the old message as
     * well as hiding errDivider.
     */
    public void setErrorText(String error){
        errorText.setText(error);
        if (!TextUtils.isEmpty(error)) {
            errDivider.setVisibility(VISIBLE);
        } else {
            errDivider.setVisibility(GONE);
        }
    }

    public void setPhoneNum(String phone){
        phoneEdit.setText(phone);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_new_phone_edit, this);

        //初始化子控件
        phoneEdit = ((EditText) findViewById(R.id.edit_layout_edittext));
        deleteView = findViewById(R.id.edit_layout_del_imageview);
        tintDivider = findViewById(R.id.divider_line_tint);
        darkDivider = findViewById(R.id.divider_line_dark);
        errDivider = findViewById(R.id.divider_line_err);
        errorText = ((TextView) findViewById(R.id.edit_layout_error_text));

        //完善初始化状态
        deleteView.setVisibility(GONE);
        // Starts with no message and errDivider GONE, whatever the layout declares.
        setErrorText(null);

        //设置filter以及监听器
        EditTextUtil.xianzhiNum(phoneEdit, new InputFilter.LengthFilter(getResources().getInteger(R.integer.phone_length)));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        deleteView.setOnClickListener(new PhoneLayoutClearListener(this));
    }

    public NewPhoneEditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * Normalises the current text by its length: 4 places the first separator, 5 to 8 keep it at
     * index 3, 9 places the second at index 8, 11 with no separator splits a whole number, and 10
     * or more with a separator repairs both slots. Each branch builds the corrected string in a
     * StringBuffer, replaces the whole Editable with it, then restores the cursor, clamping or
     * shifting it where characters moved. Other cases, such as lengths 1 to 3 or 10 with no
     * separator, are left as they are.
     */
    final void formatPhoneNum(Editable s){
        int length = s.toString().length();
        String content = s.toString();
        if (length == 4) {
            // Example: "138 " is left after the digit following the separator is deleted; dropping
            // index 3 gives "138" and the cursor steps back by one.
            if (content.charAt(3) == separator.charValue()) {//点击delete按键
                StringBuffer sb = new StringBuffer(content);
                sb.deleteCharAt(3);
                content = sb.toString();
                int selectionStart = phoneEdit.getSelectionStart()-1;
                s.replace(0, s.length(), content);
                phoneEdit.setSelection(selectionStart);
            } else if (content.charAt(2) == separator.charValue()) {//点击删除了两次
                // Example: "13 8" becomes "138". The cursor is clamped so it cannot point past the
                // shortened text.
                StringBuffer sb = new StringBuffer(content);
                sb.deleteCharAt(2);
                content = sb.toString();
                int selectionStart = phoneEdit.getSelectionStart()>content.length()?content.length():phoneEdit.getSelectionStart();
                s.replace(0, s.length(), content);
                phoneEdit.setSelection(selectionStart);
            } else {//第三位添加分隔符
                // Example: typing a fourth digit into "138" gives "1384". The insert yields "138
                // 4", and a cursor at 4 moves to 5 so it stays after the new digit.
                StringBuffer sb = new StringBuffer(content);
                sb.insert(3, separator);
                content = sb.toString();
                int selectionStart = phoneEdit.getSelectionStart() == 4 ? phoneEdit.getSelectionStart() + 1
                        : phoneEdit.getSelectionStart();
                s.replace(0, s.length(), content);
                phoneEdit.setSelection(selectionStart);
            }

        } else if (length >= 5 && length <= 8) {
            // Acts only when index 3 is not already the separator, so a correct "138 4567" passes
            // through unchanged.
            if (content.charAt(3) != separator.charValue()) {//输入第4至8位数还没有分格符时，判断是否需要添加分格符
                // Example: "13 84567" becomes "138 4567" by moving the digit at index 3 to index 2
                // and putting the separator at 3.
                if (content.charAt(2) == separator.charValue()) {//第三位分隔符前移动
                    StringBuffer sb = new StringBuffer(content);
                    sb.setCharAt(2, sb.charAt(3));
                    sb.setCharAt(3, separator);
                    content = sb.toString();
                    int selectionStart = phoneEdit.getSelectionStart();
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                } else if (content.charAt(4) == separator.charValue()) {//第3位分隔符后移
                    // Example: "1384 567" becomes "138 4567". A cursor at 4 moves to 5 so it stays
                    // after the digit that was typed.
                    StringBuffer sb = new StringBuffer(content);
                    sb.setCharAt(4, sb.charAt(3));
                    sb.setCharAt(3, separator);
                    content = sb.toString();
                    int selectionStart = phoneEdit.getSelectionStart() == 4 ? phoneEdit.getSelectionStart() + 1
                            : phoneEdit.getSelectionStart();
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                } else {//第三位添加分隔符
                    // No separator at index 2, 3 or 4, e.g. "13845", which becomes "138 45".
                    StringBuffer sb = new StringBuffer(content);
                    sb.insert(3, separator);
                    content = sb.toString();
                    int selectionStart = phoneEdit.getSelectionStart();
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                }
            }
        } else if (length == 9) {//输入第9位
            if (content.charAt(3) != separator.charValue()) {//第三位不是分隔符
                // Same shift as in the 5 to 8 case, then deleteCharAt(7) drops the old second
                // separator. Example: "13 8456 7" becomes "138 4567".
                if (content.charAt(2) == separator.charValue()) {//第三位分隔符向前移动，并且删除第8位分隔符
                    StringBuffer sb = new StringBuffer(content);
                    sb.setCharAt(2, sb.charAt(3));
                    sb.setCharAt(3, separator);
                    sb.deleteCharAt(7);
                    content = sb.toString();
                    int selectionStart = phoneEdit.getSelectionStart();
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                } else if (content.charAt(4) == separator.charValue()) {//第三位分隔符向后移动，并且第九位添加分隔符
                    // Example: "1384 5678" becomes "138 45678" after the shift and "138 4567 8"
                    // after the insert at 8. The cursor moves from 4 to 5.
                    StringBuffer sb = new StringBuffer(content);
                    sb.setCharAt(4, sb.charAt(3));
                    sb.setCharAt(3, separator);
                    sb.insert(8, separator);
                    content = sb.toString();
                    int selectionStart = phoneEdit.getSelectionStart() == 4 ? phoneEdit.getSelectionStart() + 1
                            : phoneEdit.getSelectionStart();
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                } else {//第三位添加分隔符
                    // Only the first separator is inserted here. Index 8 is examined again on a
                    // later call.
                    StringBuffer sb = new StringBuffer(content);
                    sb.insert(3, separator);
                    content = sb.toString();
                    int selectionStart = phoneEdit.getSelectionStart();
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                }
            } else if (content.charAt(8) != separator.charValue()) {//第八位不是分隔符，在第八位上添加分隔符
                // Example: "138 456 8" becomes "138 4568", with the cursor clamped to the new
                // length.
                if (content.charAt(7) == separator.charValue()) {//第八位的数删掉，分隔符前移，只需删除分隔符
                    StringBuffer sb = new StringBuffer(content);
                    sb.deleteCharAt(7);
                    content = sb.toString();
                    int selectionStart = phoneEdit.getSelectionStart()>content.length()?content.length():phoneEdit.getSelectionStart();
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                } else {//添加分隔符在第八位之前
                    // Example: "138 45678" becomes "138 4567 8", and a cursor at 9 moves to 10.
                    StringBuffer sb = new StringBuffer(content);
                    sb.insert(8, separator);
                    content = sb.toString();
                    int selectionStart = phoneEdit.getSelectionStart() == 9 ? phoneEdit.getSelectionStart() + 1
                            : phoneEdit.getSelectionStart();
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                }
            } else if (content.charAt(8) == separator.charValue()) {//点击delete按键
                // Example: "138 4567 " becomes "138 4567", and the cursor goes to the end.
                StringBuffer sb = new StringBuffer(content);
                sb.deleteCharAt(8);
                content = sb.toString();
                int selectionStart = content.length();
                s.replace(0, s.length(), content);
                phoneEdit.setSelection(selectionStart);
            }

        } else if (length == 11 && content.indexOf(separator) == -1) {//输入11位无分隔符的字符串，执行分割
            // An 11-character string with no separator, e.g. "13845678901", becomes "138
            // 45678901". Index 8 is counted after that first insert, so the result is "138 4567
            // 8901", with the cursor at the end.
            StringBuffer sb = new StringBuffer(content);
            sb.insert(3, "" + separator);
            sb.insert(8, "" + separator);
            content = sb.toString();
            int selectionStart = content.length();
            s.replace(0, s.length(), content);
            phoneEdit.setSelection(selectionStart);
        } else if (length >= 10 && content.indexOf(separator) != -1) {//对第10之后的数进行调整
            // Nothing changes when indices 3 and 8 already hold separators. Otherwise, the first
            // matching branch below repairs the text and the cursor is kept where it was, unless a
            // branch shifts it.
            if (content.charAt(3) != separator.charValue() || content.charAt(8) != separator.charValue()) {
                StringBuffer sb = new StringBuffer(content);
                int selectionStart = phoneEdit.getSelectionStart();
                //将数字前移
                if (content.charAt(2) == separator.charValue()) {//将第三四位前移
                    // Both separators one place early: "13 8456 7890" becomes "138 4567 890" by
                    // swapping positions 2/3 and 7/8.
                    sb.setCharAt(2, sb.charAt(3));
                    sb.setCharAt(3, separator);
                    sb.setCharAt(7, sb.charAt(8));
                    sb.setCharAt(8, separator);
                    content = sb.toString();
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                } else if (content.charAt(4) == separator.charValue()) {//将第五位前移一位
                    // Both separators one place late: "1384 5678 90" becomes "138 4567 890". A
                    // cursor at 4 moves to 5.
                    sb.setCharAt(4, sb.charAt(3));
                    sb.setCharAt(3, separator);
                    sb.setCharAt(9, sb.charAt(8));
                    sb.setCharAt(8, separator);
                    content = sb.toString();
                    selectionStart = (selectionStart == 4 ? selectionStart + 1 : selectionStart);
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                } else if (content.charAt(3) != separator.charValue()) {//添加第3分隔符
                    // Inserting the first separator also shifts all later text right by one.
                    sb.insert(3, separator);
                    content = sb.toString();
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                } else if (content.charAt(7) == separator.charValue()) {//将第八位分隔符前移
                    // First slot is correct and the second separator is one early: "138 456 7890"
                    // becomes "138 4567 890".
                    sb.setCharAt(7, sb.charAt(8));
                    sb.setCharAt(8, separator);
                    content = sb.toString();
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                } else if (content.charAt(9) == separator.charValue()) {//将第九位前移
                    // Second separator one late: "138 45678 90" becomes "138 4567 890". A cursor
                    // at 9 moves to 10.
                    sb.setCharAt(9, sb.charAt(8));
                    sb.setCharAt(8, separator);
                    content = sb.toString();
                    selectionStart = (selectionStart == 9 ? selectionStart + 1 : selectionStart);
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                } else if (content.charAt(8) != separator.charValue()) {//在第八位后插入分隔符
                    // No separator at index 7, 8 or 9, so one is inserted at 8.
                    sb.insert(8, separator);
                    content = sb.toString();
                    s.replace(0, s.length(), content);
                    phoneEdit.setSelection(selectionStart);
                }

            }
        }
    }

}
