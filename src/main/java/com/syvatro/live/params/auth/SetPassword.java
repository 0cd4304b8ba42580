package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body for a logged-in user's first password: the password and its repetition.
 */
public class SetPassword {

    @SerializedName("password")
    private String password;
    @SerializedName("repeat")
    private String repeat;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }
}
