/*
 * Maps a tapped row of the definition picker to a definition code for the download activity, then
 * closes the picker.
 */
package com.syvatro.live.control.curriculum.download.zboo;

import android.view.View;

import com.calrivel.student.R;

/**
 * A definition picked in the picker (1 super, 2 high, 3 standard) becomes the grid's definition.
 */
class DefinitionClickListener implements View.OnClickListener {
    private final ZbooCurriculumDownloadActivity activity;

    DefinitionClickListener(ZbooCurriculumDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.definition_super_text) {
            activity.setDefinition(1);
        } else if (v.getId() == R.id.definition_high_text) {
            activity.setDefinition(2);
        } else {
            activity.setDefinition(3);
        }
        // The dialog may be null; in that case only the definition changes.
        if (activity.definitionDialog != null) {
            activity.definitionDialog.dismiss();
        }
    }
}
