/*
 * Opens ModifyMaterailDialog for the tapped subject row. It passes the owning activity, that row's
 * SubjectVersion and a VersionSelectListener that holds this listener, so the callback reaches the
 * same adapter and position.
 */
package com.syvatro.live.control.userinfo.modify;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

class VersionClickListener extends OnSingleClickListener {
    final int position;

    final ModifyMaterailActivity.SubjectAdapter adapter;

    VersionClickListener(ModifyMaterailActivity.SubjectAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onSingleClick(View view) {
        new ModifyMaterailDialog(adapter.getActivity(), adapter.versions.get(position),
                new VersionSelectListener(this)).show();
    }
}
