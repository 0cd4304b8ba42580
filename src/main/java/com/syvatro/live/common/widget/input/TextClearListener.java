package com.syvatro.live.common.widget.input;

import android.view.View;

/**
 * Empties PasswordEditText when its delete button is tapped.
 */
class TextClearListener implements View.OnClickListener {

    private final PasswordEditText host;

    TextClearListener(PasswordEditText host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.editText.setText("");
    }
}
