package com.syvatro.live.control.others;

import android.view.View;

/**
 * A tap anywhere on the text closes the text screen.
 */
class TextClickListener implements View.OnClickListener {

    private final TextBrowseActivity activity;

    TextClickListener(TextBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
