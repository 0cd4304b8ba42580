/*
 * Watches the phone number field and, after each edit, asks the login screen to re-check its login
 * button; the before and during hooks do nothing.
 */
package com.syvatro.live.control.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the login button of NewLoginActivity whenever the phone number changes.
 */
class PhoneTextWatcher implements TextWatcher {

    private final NewLoginActivity activity;

    PhoneTextWatcher(NewLoginActivity activity) {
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
        // Runs once the edit is applied, so the check sees the new number.
        activity.refreshLoginState();
    }
}
