package com.syvatro.live.common.widget.input;

import android.view.View;
import android.widget.EditText;

/**
 * Empties the phone field of NewPhoneEditLayout or PhoneEditLayout when its delete button is tapped.
 */
class PhoneLayoutClearListener implements View.OnClickListener {

    private final EditText editText;

    PhoneLayoutClearListener(NewPhoneEditLayout host) {
        editText = host.getEditText();
    }

    PhoneLayoutClearListener(PhoneEditLayout host) {
        editText = host.getEditText();
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
    }
}
