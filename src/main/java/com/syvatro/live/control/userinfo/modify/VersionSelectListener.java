/*
 * Receives the dialog's outcome for one row. On success it replaces the entry at the clicked
 * position in the adapter's list and redraws the list. On failure it leaves the list unchanged.
 */
package com.syvatro.live.control.userinfo.modify;

import com.syvatro.live.domain.wrongtitle.SubjectVersion;

class VersionSelectListener implements ModifyMaterailDialog.ModifyMaterailListener {

    final VersionClickListener clickListener;

    VersionSelectListener(VersionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void success(SubjectVersion version) {
        clickListener.adapter.versions.set(clickListener.position, version);
        clickListener.adapter.notifyDataSetChanged();
    }

    @Override
    public void failed() {

    }
}
