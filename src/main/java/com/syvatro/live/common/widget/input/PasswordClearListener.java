package com.syvatro.live.common.widget.input;

import android.view.View;

/**
 * Empties PasswordEditLayout when its delete button is tapped.
 */
class PasswordClearListener implements View.OnClickListener {

    private final PasswordEditLayout host;

    PasswordClearListener(PasswordEditLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.editText.setText("");
    }
}
