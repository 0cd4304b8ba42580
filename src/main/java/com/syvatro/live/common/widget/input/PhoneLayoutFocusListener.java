package com.syvatro.live.common.widget.input;

import android.view.View;

/**
 * Shows PhoneEditLayout's delete button only while its field has focus and holds text.
 */
class PhoneLayoutFocusListener implements View.OnFocusChangeListener {

    private final PhoneEditLayout host;

    PhoneLayoutFocusListener(PhoneEditLayout host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean show = hasFocus && host.editText.length() > 0;
        host.deleteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
