package com.syvatro.live.common.widget.input;

import android.view.View;

/**
 * Empties PhoneEditText when its delete button is tapped.
 */
class PhoneEditTextClearListener implements View.OnClickListener {

    private final PhoneEditText host;

    PhoneEditTextClearListener(PhoneEditText host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.editText.setText("");
    }
}
