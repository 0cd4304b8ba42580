/*
 * Wraps one boolean that Gson writes under the key "needConfirm".
 */
package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;

public class  NeedConfirmParams  {
    @SerializedName("needConfirm")
    private boolean mNeedConfirm;

    public NeedConfirmParams(boolean mNeedConfirm){
        this.mNeedConfirm = mNeedConfirm;
    }

}
