/*
 * Carries a username and password as a two-key JSON body through Gson; nothing reads them back.
 */
package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;

public class LoginUserParams {
    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    public LoginUserParams(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
