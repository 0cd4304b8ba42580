/*
 * Request body that Gson serialises as one int under the key id.
 */
package com.syvatro.live.params.xpet;

import com.google.gson.annotations.SerializedName;

public class PetId {
    @SerializedName("id")
    private int mId;

    public PetId(int mId) {
        this.mId = mId;
    }
}
