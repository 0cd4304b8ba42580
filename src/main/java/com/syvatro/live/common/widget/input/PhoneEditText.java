/*
 * Phone-number input that shows its state through the EditText background and an error line below
 * it. A focus listener checks the number returned by getPhoneNum and switches between normal,
 * editing and error looks, and it shakes the error text when an invalid number loses focus.
 * initView inflates the children, builds the shake animation once, caps the length with the
 * phone_length resource, and attaches a text watcher and a clear listener that both receive this
 * view. The private formatPhoneNum rewrites text into a 3-4-4 form with spaces at index 3 and 8,
 * e.g. "138 1234 5678", repositioning the cursor after each rewrite.
 */
package com.syvatro.live.common.widget.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.textview.edittext.EditTextUtil;
import com.syvatro.live.util.CheckUtil;

public class PhoneEditText extends FrameLayout {

    /**
     * Package-private, so other classes in this package can reach the input and the delete view
     * directly.
     */
    EditText editText;
    View deleteView;

    private TextView errorText;
    private Animation shakeAnimation;
    /**
     * Last state set through setEditState: 0 normal, 1 error, 2 editing; it stays -1 until the
     * first call.
     */
    private int editState = -1;

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);

    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    /**
     * initView never reads attrs or defStyle, so all three constructors build the same view.
     */
    public PhoneEditText(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public View getDeleteView() {
        return deleteView;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Trims the text and passes it through CheckUtil.DeletePhoneLine; the focus listener validates
     * this value, not the raw text.
     */
    public String getPhoneNum(){
        return  CheckUtil.DeletePhoneLine(editText.getText().toString().trim());
    }

    /**
     * TranslateAnimation(0,10,0,0) moves along x only, in pixels; CycleInterpolator(2) runs it as
     * two sine cycles, so the offset swings between +10 and -10 within 100 ms.
     */
    private void initAnimation(){
        shakeAnimation =new TranslateAnimation(0,10,0,0);
        shakeAnimation.setInterpolator(new CycleInterpolator(2));
        shakeAnimation.setDuration(100L);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // Inflation must come first, because findViewById only finds the children once they have
        // been added to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_phone_edittext, this);
        editText = findViewById(R.id.item_phone_edittext);
        deleteView =  findViewById(R.id.clean);
        errorText =findViewById(R.id.wrong_hint);
        // The animation is created once here and reused by every shake call.
        initAnimation();
        // Clears the message; setErrorText changes visibility only when the line is currently
        // VISIBLE.
        setErrorText(null);

        EditTextUtil.xianzhiNum(editText, new InputFilter.LengthFilter(getResources().getInteger(R.integer.phone_length)));
        editText.addTextChangedListener(new PhoneEditTextWatcher(this));

        // Sets delete-view visibility, background state and message from focus and the number from
        // getPhoneNum. If the number is empty, the delete view is hidden, the field gets the
        // editing look while focused and the normal look otherwise, and no message is shown.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            String num =getPhoneNum();
            if(TextUtils.isEmpty(num)){
                deleteView.setVisibility(View.GONE);
                if(hasFocus){
                    setEditState(2);
                    setErrorText("");
                }else{
                    setEditState(0);
                    setErrorText("");
                }
            }else{
                // Non-empty and focused: show the delete view. A number shorter than 11
                // characters, or one failing CheckUtil.isPhoneNum, gets the error look and message
                // at once; any other number gets the editing look. The length check comes first,
                // so short input never reaches isPhoneNum.
                if(hasFocus){
                    deleteView.setVisibility(View.VISIBLE);
                    if(num.length()<11||!CheckUtil.isPhoneNum(num)){
                        setEditState(1);
                        setErrorText(getResources().getString(R.string.phone_geshi_wrong));
                    }else{
                        setEditState(2);
                        setErrorText("");
                    }
                }else{
                    // Losing focus hides the delete view; an invalid number keeps the error look
                    // and also shakes the message, and a valid one returns to the normal look.
                    deleteView.setVisibility(View.GONE);
                    if(num.length()<11||!CheckUtil.isPhoneNum(num)){
                        setEditState(1);
                        setErrorText(getResources().getString(R.string.phone_geshi_wrong));
                        shake();
                    }else{
                        setEditState(0);
                        setErrorText("");
                    }
                }
            }
        });
        deleteView.setOnClickListener(new PhoneEditTextClearListener(this));
    }

    /**
     * Null or empty hides the line with INVISIBLE, which keeps its space so nearby views do not
     * move. A line that is GONE is never changed here. The text is set in every case.
     */
    public void setErrorText(String error){
        if(!TextUtils.isEmpty(error)){
            if(errorText.getVisibility()==INVISIBLE){
                errorText.setVisibility(View.VISIBLE);
            }
        }else{
            if(errorText.getVisibility()== View.VISIBLE){
                errorText.setVisibility(INVISIBLE);
            }
        }
        errorText.setText(error);

    }

    /**
     * setText notifies the TextWatchers on the EditText, so a number set from code passes through
     * the same watcher as typed input.
     */
    public void setPhoneNum(String num){
        editText.setText(num);
    }


    /**
     * res is a string resource id, handed straight to EditText.setHint(int).
     */
    public void setHint(int res){
        editText.setHint(res);
    }

    /**
     * Maps 0, 1 and 2 to the normal, error and editing backgrounds and records the state; any
     * other value changes nothing.
     */
    public void setEditState(int state){
        if (state == 1) {
            this.editText.setBackgroundResource(R.drawable.create_info_edit_error_bg);
            this.editState = 1;
        } else if (state == 0) {
            this.editText.setBackgroundResource(R.drawable.create_info_edit_normal_bg);
            this.editState = 0;
        } else if (state == 2) {
            this.editText.setBackgroundResource(R.drawable.create_info_edit_editing_bg);
            this.editState = 2;
        }
    }

    /**
     * Cancels any animation still running on the error text, then starts the shake from the
     * beginning.
     */
    public void shake(){
        errorText.clearAnimation();
        errorText.startAnimation(shakeAnimation);
    }


    /**
     * Repairs divider positions by length: a space belongs at 3 and, from ten characters on, a
     * second one at 8. Lengths 1 to 3, and text already in that shape, stay unchanged. Each change
     * replaces the whole Editable and then sets the cursor, moving it one further when a space
     * lands just before it.
     */
    private void formatPhoneNum(Editable s) {
        int nLen = s.toString().length();

        String strNew;

        String str = s.toString();
        // Boxed Character: comparisons with charAt unbox it, setCharAt takes it as a char, and
        // insert writes its string form, so every path writes the same single space.
        Character dividerChar=' ';
        if (nLen == 4) {
            int index;

            // Trailing space left by a backspace, e.g. "138 1" becomes "138 ": drop it and move
            // the cursor from 4 to 3.
            if (str.charAt(3) == dividerChar) {
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.deleteCharAt(3);
                strNew = stringBuffer.toString();
                index = editText.getSelectionStart() - 1;
            } else if (str.charAt(2) == dividerChar) {
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.deleteCharAt(2);
                strNew = stringBuffer.toString();
                index = editText.getSelectionStart() > (strNew.length()) ? strNew.length() : editText.getSelectionStart();
            } else {
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.insert(3, dividerChar);
                strNew = stringBuffer.toString();
                index = editText.getSelectionStart() == 4 ? editText.getSelectionStart() + 1 : editText.getSelectionStart();
            }

            s.replace(0, s.length(), strNew);
            editText.setSelection(index);
        } else if (nLen >= 5 && nLen <= 8) {
            if (str.charAt(3) == dividerChar) {
                // divider already in place
            } else if (str.charAt(2) == dividerChar) {
                String strNew2;
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.setCharAt(2, stringBuffer.charAt(3));
                stringBuffer.setCharAt(3, dividerChar);
                strNew2 = stringBuffer.toString();

                int index = editText.getSelectionStart();

                s.replace(0, s.length(), strNew2);
                editText.setSelection(index);
            } else if (str.charAt(4) == dividerChar) {
                String strNew2;
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.setCharAt(4, stringBuffer.charAt(3));
                stringBuffer.setCharAt(3, dividerChar);
                strNew2 = stringBuffer.toString();

                int index = editText.getSelectionStart();
                index = index == 4 ? index + 1 : index;

                s.replace(0, s.length(), strNew2);
                editText.setSelection(index);
            } else {
                String strNew2;
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.insert(3, dividerChar);
                strNew2 = stringBuffer.toString();

                int index = editText.getSelectionStart();

                s.replace(0, s.length(), strNew2);
                editText.setSelection(index);
            }
        } else if (nLen == 9) {
            if (str.charAt(3) == dividerChar) {
                // Trailing second space, e.g. "138 1234 ": remove it and put the cursor at the
                // end, 8.
                if (str.charAt(8) == dividerChar) {
                    String strNew2;
                    StringBuffer stringBuffer = new StringBuffer(str);
                    stringBuffer.deleteCharAt(8);
                    strNew2 = stringBuffer.toString();

                    int index = strNew2.length();

                    s.replace(0, s.length(), strNew2);
                    editText.setSelection(index);
                } else if (str.charAt(7) == dividerChar) {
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
                    stringBuffer.insert(8, dividerChar);
                    strNew2 = stringBuffer.toString();

                    int index = editText.getSelectionStart() == 9 ? editText.getSelectionStart() + 1 : editText.getSelectionStart();

                    s.replace(0, s.length(), strNew2);
                    editText.setSelection(index);
                }
            } else if (str.charAt(2) == dividerChar) {
                String strNew2;
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.setCharAt(2, stringBuffer.charAt(3));
                stringBuffer.setCharAt(3, dividerChar);
                stringBuffer.deleteCharAt(7);
                strNew2 = stringBuffer.toString();

                int index = editText.getSelectionStart();

                s.replace(0, s.length(), strNew2);
                editText.setSelection(index);
            } else if (str.charAt(4) == dividerChar) {
                String strNew2;
                StringBuffer stringBuffer = new StringBuffer(str);

                stringBuffer.setCharAt(4, stringBuffer.charAt(3));
                stringBuffer.setCharAt(3, dividerChar);
                stringBuffer.insert(8, dividerChar);
                strNew2 = stringBuffer.toString();

                int index = editText.getSelectionStart();
                index = index == 4 ? index + 1 : index;


                s.replace(0, s.length(), strNew2);
                editText.setSelection(index);
            } else {
                String strNew2;
                StringBuffer stringBuffer = new StringBuffer(str);
                stringBuffer.insert(3, dividerChar);
                strNew2 = stringBuffer.toString();

                int index = editText.getSelectionStart();

                s.replace(0, s.length(), strNew2);
                editText.setSelection(index);
            }


        } else if (nLen == 11 && str.indexOf(dividerChar) == -1) {
            String strNew2;

            StringBuffer stringBuffer = new StringBuffer(str);
            stringBuffer.insert(3, dividerChar+"");
            stringBuffer.insert(8, dividerChar+"");
            strNew2 = stringBuffer.toString();

            int index = strNew2.length();

            s.replace(0, s.length(), strNew2);
            editText.setSelection(index);
        } else if (nLen >= 10) {
            if (str.indexOf(dividerChar) != -1) {
                if (str.charAt(3) != dividerChar || str.charAt(8) != dividerChar) {
                    String strNew2;

                    StringBuffer stringBuffer = new StringBuffer(str);
                    int index = editText.getSelectionStart();

                    // e.g. "13 1234 56": the first space goes to 3 ("131 234 56"), then the second
                    // moves from 7 to 8 ("131 2345 6").
                    if (str.charAt(2) == dividerChar) {
                        stringBuffer.setCharAt(2, stringBuffer.charAt(3));
                        stringBuffer.setCharAt(3, dividerChar);

                        stringBuffer.setCharAt(7, stringBuffer.charAt(8));
                        stringBuffer.setCharAt(8, dividerChar);

                        strNew2 = stringBuffer.toString();

                        s.replace(0, s.length(), strNew2);
                        editText.setSelection(index);
                    } else if (str.charAt(4) == dividerChar) {
                        stringBuffer.setCharAt(4, stringBuffer.charAt(3));
                        stringBuffer.setCharAt(3, dividerChar);

                        stringBuffer.setCharAt(9, stringBuffer.charAt(8));
                        stringBuffer.setCharAt(8, dividerChar);

                        strNew2 = stringBuffer.toString();

                        index = index == 4 ? index + 1 : index;

                        s.replace(0, s.length(), strNew2);
                        editText.setSelection(index);
                    } else {
                        // No first space at 3: insert it there and keep the cursor index.
                        if (str.charAt(3) != dividerChar) {
                            stringBuffer.insert(3, dividerChar);
                            strNew2 = stringBuffer.toString();

                            s.replace(0, s.length(), strNew2);
                            editText.setSelection(index);
                        } else {
                            // e.g. "138 123 456": move the second space from 7 to 8, giving "138
                            // 1234 56".
                            if (str.charAt(7) == dividerChar) {
                                stringBuffer.setCharAt(7, stringBuffer.charAt(8));
                                stringBuffer.setCharAt(8, dividerChar);
                                strNew2 = stringBuffer.toString();

                                s.replace(0, s.length(), strNew2);
                                editText.setSelection(index);
                            } else if (str.charAt(9) == dividerChar) {
                                stringBuffer.setCharAt(9, stringBuffer.charAt(8));
                                stringBuffer.setCharAt(8, dividerChar);
                                strNew2 = stringBuffer.toString();

                                index = index == 9 ? index + 1 : index;


                                s.replace(0, s.length(), strNew2);
                                editText.setSelection(index);
                            } else if (str.charAt(8) != dividerChar) {
                                stringBuffer.insert(8, dividerChar);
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
