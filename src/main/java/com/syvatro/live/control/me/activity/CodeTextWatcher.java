/*
 * Reacts to edits of RelationStudentActivity's verification-code field once each edit has been
 * applied. The before and on callbacks do nothing.
 */
package com.syvatro.live.control.me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Re-checks RelationStudentActivity's commit button and shows the code's clear button while the
 * code holds text.
 */
class CodeTextWatcher implements TextWatcher {

    private final RelationStudentActivity activity;

    CodeTextWatcher(RelationStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows for any non-empty text and is gone when the field is empty. The
        // commit button is then re-evaluated on every change.
        activity.clearCodeView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.updateCommitButton();
    }
}
