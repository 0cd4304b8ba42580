/*
 * Holds one token string that Gson reads from the "token" key.
 */
package com.syvatro.live.domain.user;

import com.google.gson.annotations.SerializedName;

public class Token {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
