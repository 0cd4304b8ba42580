package com.syvatro.live.common.widget.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps NewPhoneEditLayout's number grouped as "138 0000 0000" and shows its delete button while
 * the field has focus and holds text.
 */
class PhoneTextWatcher implements TextWatcher {

    private final NewPhoneEditLayout host;

    PhoneTextWatcher(NewPhoneEditLayout host) {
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
        host.formatPhoneNum(s);
        boolean show = s.length() > 0 && host.phoneEdit.hasFocus();
        host.deleteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
