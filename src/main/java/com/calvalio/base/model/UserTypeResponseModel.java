/*
 * Gson target for a reply holding code, message and a data object; @SerializedName maps message to
 * msg and pf_user_type to userType.
 */
package com.calvalio.base.model;

import com.google.gson.annotations.SerializedName;

public class UserTypeResponseModel {
    @SerializedName(value = "code")
    public String code;

    @SerializedName(value = "message")
    public String msg;

    @SerializedName(value = "data")
    public UserTypeModel data;

    public static class UserTypeModel {
        @SerializedName(value = "pf_user_type")
        public String userType;
    }
}
