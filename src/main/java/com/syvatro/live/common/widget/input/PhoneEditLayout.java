/*
 * Wraps an inflated phone input (a TextInputLayout holding an EditText, plus a delete view, an
 * error text and a divider) in one FrameLayout and keeps its text in a 3-4-4 form with '-' at
 * index 3 and 8, e.g. "138-1234-5678". initView looks up the children, applies the hint from XML
 * attributes, caps the length with the phone_length integer resource, and hands this layout to a
 * text watcher, a focus listener and a clear listener. formatPhoneNum takes an edited Editable,
 * repairs the dash positions by rewriting the whole text, and then moves the cursor so it stays
 * beside the digit that was typed or deleted.
 */
package com.syvatro.live.common.widget.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.calrivel.student.R;
import com.syvatro.live.common.widget.textview.edittext.EditTextUtil;

public class PhoneEditLayout extends FrameLayout {

    /**
     * Package-private, so other classes in this package can reach the input and the delete view
     * directly.
     */
    EditText editText;
    View deleteView;

    private TextInputLayout inputLayout;
    private TextView errorText;
    private View dividerLine;

    /**
     * Both constructors go through initView; the two-argument one passes 0 as defStyle.
     */
    public PhoneEditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);

    }

    public PhoneEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Inflation must come first, because findViewById only finds the children once they have been
     * added to this view.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_phone_edit, this);
        this.inputLayout = findViewById(R.id.edit_layout_TextInputLayout);
        this.editText=findViewById(R.id.edit_layout_edittext);
        this.deleteView =findViewById(R.id.edit_layout_del_imageview);
        this.errorText =findViewById(R.id.edit_layout_error_text);
        this.dividerLine =findViewById(R.id.divider_line);
        // attrs may be null when the view is built from code; the hint is then left as the layout
        // file sets it.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.syvatro.live.R.styleable.EditLayout, defStyle, 0);
            // Index 0 is the first attribute of the EditLayout styleable; getString gives null
            // when it is not set, which clears the hint.
            inputLayout.setHint(ta.getString(0));
            // The TypedArray has to be recycled once it has been read; nothing uses ta after this.
            ta.recycle();
        }
        // The delete view starts hidden and the error message empty; nothing in this class shows
        // the delete view again.
        deleteView.setVisibility(GONE);
        setErrorText(null);

        // The cap counts every character, so the dashes use up part of the phone_length limit.
        EditTextUtil.xianzhiNum(editText, new InputFilter.LengthFilter(getResources().getInteger(R.integer.phone_length)));
        // Each listener receives this layout itself rather than the bare EditText.
        editText.addTextChangedListener(new PhoneLayoutTextWatcher(this));
        editText.setOnFocusChangeListener(new PhoneLayoutFocusListener(this));
        deleteView.setOnClickListener(new PhoneLayoutClearListener(this));
    }

    /**
     * Only the text changes; visibility is untouched, so null or an empty string just leaves an
     * empty TextView.
     */
    public void setErrorText(String error){
        errorText.setText(error);
    }


    /**
     * Hint animation is switched off around setText so the floating hint jumps straight to its
     * collapsed place when a number is filled in from code, then switched back on for typing.
     */
    public void setPhoneNum(String num){
        inputLayout.setHintAnimationEnabled(false);
        editText.setText(num);
        inputLayout.setHintAnimationEnabled(true);
    }

    /**
     * Picks a repair from the length and the places where dashes sit: the first dash belongs at 3
     * and, from ten characters on, a second one at 8. Lengths 1 to 3, and text already in that
     * shape, stay unchanged. Each rewrite goes through s.replace, which notifies any TextWatcher
     * on the Editable again; the unchanged shapes are what end that round. The cursor is clamped,
     * or shifted by one when a dash lands just before it.
     */
    final void formatPhoneNum(Editable s) {
        int nLen = s.toString().length();

        String strNew;

        String str = s.toString();

        if (nLen == 4) {
            int index;

            // Trailing dash left by a backspace, e.g. "123-4" becomes "123-": drop it to get "123"
            // and move the cursor back from 4 to 3.
            if (str.charAt(3) == '-') {
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.deleteCharAt(3);
                strNew = stringBuffer.toString();
                index = editText.getSelectionStart() - 1;
            } else if (str.charAt(2) == '-') {
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.deleteCharAt(2);
                strNew = stringBuffer.toString();
                index = editText.getSelectionStart() > (strNew.length()) ? strNew.length() : editText.getSelectionStart();
            } else {
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.insert(3, '-');
                strNew = stringBuffer.toString();
                index = editText.getSelectionStart() == 4 ? editText.getSelectionStart() + 1 : editText.getSelectionStart();
            }

            s.replace(0, s.length(), strNew);
            editText.setSelection(index);
        } else if (nLen >= 5 && nLen <= 8) {
            if (str.charAt(3) == '-') {
                // divider already in place
            } else if (str.charAt(2) == '-') {
                String strNew2;
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.setCharAt(2, stringBuffer.charAt(3));
                stringBuffer.setCharAt(3, '-');
                strNew2 = stringBuffer.toString();

                int index = editText.getSelectionStart();

                s.replace(0, s.length(), strNew2);
                editText.setSelection(index);
            } else if (str.charAt(4) == '-') {
                String strNew2;
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.setCharAt(4, stringBuffer.charAt(3));
                stringBuffer.setCharAt(3, '-');
                strNew2 = stringBuffer.toString();

                int index = editText.getSelectionStart();
                index = index == 4 ? index + 1 : index;

                s.replace(0, s.length(), strNew2);
                editText.setSelection(index);
            } else {
                String strNew2;
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.insert(3, '-');
                strNew2 = stringBuffer.toString();

                int index = editText.getSelectionStart();

                s.replace(0, s.length(), strNew2);
                editText.setSelection(index);
            }
        } else if (nLen == 9) {
            if (str.charAt(3) == '-') {
                // Trailing second dash, e.g. "123-4567-" after deleting the last digit of
                // "123-4567-8": drop it and put the cursor at the end, 8.
                if (str.charAt(8) == '-') {
                    String strNew2;
                    StringBuffer stringBuffer = new StringBuffer(str);
                    stringBuffer.deleteCharAt(8);
                    strNew2 = stringBuffer.toString();

                    int index = strNew2.length();

                    s.replace(0, s.length(), strNew2);
                    editText.setSelection(index);
                } else if (str.charAt(7) == '-') {
                    String strNew2;
                    StringBuffer stringBuffer = new StringBuffer(str);
                    stringBuffer.deleteCharAt(7);
                    strNew2 = stringBuffer.toString();

                    int index = editText.getSelectionStart() > (strNew2.length()) ? strNew2.length() : editText.getSelectionStart();

                    s.replace(0, s.length(), strNew2);
                    editText.setSelection(index);
                } else {
                    String strNew2;
                    StringBuffer stringBuffer = new StringBuffer(str);
                    stringBuffer.insert(8, '-');
                    strNew2 = stringBuffer.toString();

                    int index = editText.getSelectionStart() == 9 ? editText.getSelectionStart() + 1 : editText.getSelectionStart();

                    s.replace(0, s.length(), strNew2);
                    editText.setSelection(index);
                }
            } else if (str.charAt(2) == '-') {
                String strNew2;
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.setCharAt(2, stringBuffer.charAt(3));
                stringBuffer.setCharAt(3, '-');
                stringBuffer.deleteCharAt(7);
                strNew2 = stringBuffer.toString();

                int index = editText.getSelectionStart();

                s.replace(0, s.length(), strNew2);
                editText.setSelection(index);
            } else if (str.charAt(4) == '-') {
                String strNew2;
                StringBuffer stringBuffer = new StringBuffer(str);

                stringBuffer.setCharAt(4, stringBuffer.charAt(3));
                stringBuffer.setCharAt(3, '-');
                stringBuffer.insert(8, '-');
                strNew2 = stringBuffer.toString();

                int index = editText.getSelectionStart();
                index = index == 4 ? index + 1 : index;


                s.replace(0, s.length(), strNew2);
                editText.setSelection(index);
            } else {
                String strNew2;
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.insert(3, '-');
                strNew2 = stringBuffer.toString();

                int index = editText.getSelectionStart();

                s.replace(0, s.length(), strNew2);
                editText.setSelection(index);
            }


        } else if (nLen == 11 && str.indexOf('-') == -1) {
            String strNew2;

            StringBuffer stringBuffer = new StringBuffer(str);
            stringBuffer.insert(3, "-");
            stringBuffer.insert(8, "-");
            strNew2 = stringBuffer.toString();

            int index = strNew2.length();

            s.replace(0, s.length(), strNew2);
            editText.setSelection(index);
        } else if (nLen >= 10) {
            if (str.indexOf('-') != -1) {
                if (str.charAt(3) != '-' || str.charAt(8) != '-') {
                    String strNew2;

                    StringBuffer stringBuffer = new StringBuffer(str);
                    int index = editText.getSelectionStart();

                    // Deletion in the first group, e.g. "12-4567-89": the first dash goes back to
                    // 3 ("124-567-89"), then the second moves from 7 to 8 ("124-5678-9").
                    if (str.charAt(2) == '-') {
                        stringBuffer.setCharAt(2, stringBuffer.charAt(3));
                        stringBuffer.setCharAt(3, '-');

                        stringBuffer.setCharAt(7, stringBuffer.charAt(8));
                        stringBuffer.setCharAt(8, '-');

                        strNew2 = stringBuffer.toString();

                        s.replace(0, s.length(), strNew2);
                        editText.setSelection(index);
                    } else if (str.charAt(4) == '-') {
                        stringBuffer.setCharAt(4, stringBuffer.charAt(3));
                        stringBuffer.setCharAt(3, '-');

                        stringBuffer.setCharAt(9, stringBuffer.charAt(8));
                        stringBuffer.setCharAt(8, '-');

                        strNew2 = stringBuffer.toString();

                        index = index == 4 ? index + 1 : index;

                        s.replace(0, s.length(), strNew2);
                        editText.setSelection(index);
                    } else {
                        // No first dash at 3: insert it there and keep the cursor index.
                        if (str.charAt(3) != '-') {
                            stringBuffer.insert(3, '-');
                            strNew2 = stringBuffer.toString();

                            s.replace(0, s.length(), strNew2);
                            editText.setSelection(index);
                        } else {
                            // Second group one digit short, e.g. "123-456-789": move the second
                            // dash from 7 to 8, giving "123-4567-89".
                            if (str.charAt(7) == '-') {
                                stringBuffer.setCharAt(7, stringBuffer.charAt(8));
                                stringBuffer.setCharAt(8, '-');
                                strNew2 = stringBuffer.toString();

                                s.replace(0, s.length(), strNew2);
                                editText.setSelection(index);
                            } else if (str.charAt(9) == '-') {
                                stringBuffer.setCharAt(9, stringBuffer.charAt(8));
                                stringBuffer.setCharAt(8, '-');
                                strNew2 = stringBuffer.toString();

                                index = index == 9 ? index + 1 : index;


                                s.replace(0, s.length(), strNew2);
                                editText.setSelection(index);
                            } else if (str.charAt(8) != '-') {
                                stringBuffer.insert(8, '-');
                                strNew2 = stringBuffer.toString();

                                s.replace(0, s.length(), strNew2);
                                editText.setSelection(index);
                            }
                        }
                    }
                }
            }
        }
    }


}
