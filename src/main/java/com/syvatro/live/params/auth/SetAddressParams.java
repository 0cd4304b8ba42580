package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the set-address call: the delivery address that DeliveryActivity saves for the student.
 */
public class SetAddressParams {
    @SerializedName("address")
    private String address;
    @SerializedName("locationID")
    private String locationId;
    @SerializedName("phone")
    private String phone;
    @SerializedName("receiver")
    private String receiver;

    public SetAddressParams(String address, String locationId, String phone, String receiver) {
        this.address = address;
        this.locationId = locationId;
        this.phone = phone;
        this.receiver = receiver;
    }
}
