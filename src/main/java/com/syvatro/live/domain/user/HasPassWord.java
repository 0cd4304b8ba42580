/*
 * Gson reads the boolean "hasPassword" JSON key into this holder, and a missing key leaves it
 * false.
 */
package com.syvatro.live.domain.user;

import com.google.gson.annotations.SerializedName;

public class HasPassWord {

    /**
     * hasPassword : true
     */

    @SerializedName("hasPassword")
    private boolean hasPassword;

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }
}
