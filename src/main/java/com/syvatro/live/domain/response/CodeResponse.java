package com.syvatro.live.domain.response;

import com.google.gson.annotations.SerializedName;

/**
 * An answer that carries a result code (0 is success) and its data.
 */
public class CodeResponse<T> {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
