package com.syvatro.live.common.widget.input;

import android.view.View;

/**
 * Shows PasswordEditLayout's delete button only while its field has focus and holds text.
 */
class PasswordFocusListener implements View.OnFocusChangeListener {

    private final PasswordEditLayout host;

    PasswordFocusListener(PasswordEditLayout host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean show = hasFocus && host.editText.length() > 0;
        host.deleteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
