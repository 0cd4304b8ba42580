/*
 * Runs after every change to PasswordEditText's field, including text set from code, and reads the
 * host's editText and deleteView fields each time. GONE removes the button from layout as well as
 * hiding it.
 */
package com.syvatro.live.common.widget.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows PasswordEditText's delete button while the field has focus and holds text.
 */
class PasswordEditTextWatcher implements TextWatcher {

    private final PasswordEditText host;

    PasswordEditTextWatcher(PasswordEditText host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Focus is required as well as text, so filling an unfocused field from code keeps the
        // button hidden.
        boolean show = s.length() > 0 && host.editText.hasFocus();
        host.deleteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
