package com.syvatro.live.common.widget.input;

import android.view.View;

/**
 * Empties NormalEditLayout when its delete button is tapped.
 */
class CanvasHost implements View.OnClickListener {

    private final NormalEditLayout host;

    CanvasHost(NormalEditLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.editText.setText("");
    }
}
