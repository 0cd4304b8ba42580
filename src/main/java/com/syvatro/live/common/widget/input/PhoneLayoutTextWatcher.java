package com.syvatro.live.common.widget.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps PhoneEditLayout's number in the form "xxx-xxxx-xxxx" and shows its delete button while the field has focus and holds text.
 */
class PhoneLayoutTextWatcher implements TextWatcher {

    private final PhoneEditLayout host;

    PhoneLayoutTextWatcher(PhoneEditLayout host) {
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
        boolean show = s.length() > 0 && host.editText.hasFocus();
        host.deleteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
