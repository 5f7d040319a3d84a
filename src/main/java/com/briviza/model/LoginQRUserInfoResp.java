/*
 * Response model extending BaseResModel that pairs a UserInfoModel payload with request_id and
 * sdk_type strings, plus accessors and a toString.
 */
package com.briviza.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LoginQRUserInfoResp extends BaseResModel {
    /**
     * Static hook passed to PatchProxy.proxy in toString; a supported proxy result is returned
     * instead of the string built here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public UserInfoModel data;
    public String request_id;
    public String sdk_type;

    public UserInfoModel getData() {
        return this.data;
    }

    public String getRequest_id() {
        return this.request_id;
    }

    public String getSdk_type() {
        return this.sdk_type;
    }

    public void setData(UserInfoModel data) {
        this.data = data;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setSdk_type(String sdk_type) {
        this.sdk_type = sdk_type;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17671, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Fields print in the order request_id, sdk_type, data. A null string shows as 'null', and
        // data relies on UserInfoModel's toString.
        return "LoginQRUserInfoResp{request_id='" + this.request_id + "', sdk_type='" + this.sdk_type + "', data=" + this.data + "}";
    }
}
