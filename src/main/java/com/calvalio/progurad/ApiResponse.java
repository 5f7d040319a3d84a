/*
 * Gson-mapped response envelope: the JSON keys code, msg and data fill code, message and the
 * generic payload, whose type is chosen through T.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    public T data;

    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public T getData() {
        return this.data;
    }
}
