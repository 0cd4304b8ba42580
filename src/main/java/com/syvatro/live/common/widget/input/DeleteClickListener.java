package com.syvatro.live.common.widget.input;

import android.view.View;

/**
 * Empties NewPasswordEditLayout when its delete button is tapped.
 */
class DeleteClickListener implements View.OnClickListener {

    private final NewPasswordEditLayout host;

    DeleteClickListener(NewPasswordEditLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getEditText().setText("");
    }
}
