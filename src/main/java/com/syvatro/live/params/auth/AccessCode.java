/*
 * Holds an access code and a query-relation flag, which Gson writes under the keys "accessCode"
 * and "queryRelation".
 */
package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;

public class AccessCode {
    @SerializedName("accessCode")
    private String code;

    @SerializedName("queryRelation")
    private boolean queryRelation;

    public AccessCode(String code, boolean queryRelation) {
        this.code = code;
        this.queryRelation = queryRelation;
    }

    /**
     * Only the code can be read back; the flag is only written out.
     */
    public String getCode() {
        return code;
    }
}
