/*
 * Calls updateCommitButton after every edit of RelationStudentActivity's phone field. The before
 * and on callbacks do nothing.
 */
package com.syvatro.live.control.me.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the commit button of RelationStudentActivity whenever the phone number changes.
 */
class PhoneTextWatcher implements TextWatcher {

    private final RelationStudentActivity activity;

    PhoneTextWatcher(RelationStudentActivity activity) {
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
        // Runs once the edit is already in the field, so the re-check follows the new number.
        activity.updateCommitButton();
    }
}
