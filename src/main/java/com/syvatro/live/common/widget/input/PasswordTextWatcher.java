/*
 * Serves either host by copying its field and delete button at construction. It must therefore be
 * built after the host has assigned both, and later changes to those host fields are not seen.
 * After each edit the button is made VISIBLE or GONE.
 */
package com.syvatro.live.common.widget.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Shows the delete button of NewPasswordEditLayout or PasswordEditLayout while the password field
 * has focus and holds text.
 */
class PasswordTextWatcher implements TextWatcher {

    private final EditText editText;
    private final View deleteView;

    PasswordTextWatcher(NewPasswordEditLayout host) {
        editText = host.getEditText();
        deleteView = host.deleteView;
    }

    PasswordTextWatcher(PasswordEditLayout host) {
        editText = host.editText;
        deleteView = host.deleteView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Focus is checked along with length, so text placed in an unfocused field leaves the
        // button hidden.
        boolean show = s.length() > 0 && editText.hasFocus();
        deleteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
