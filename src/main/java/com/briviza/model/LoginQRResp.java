/*
 * Response model extending BaseResModel that adds a request_id string and a LoginQRBean payload in
 * data; its toString embeds the bean's own toString output.
 */
package com.briviza.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LoginQRResp extends BaseResModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LoginQRBean data;
    public String request_id;

    public LoginQRBean getData() {
        return this.data;
    }

    public String getRequest_id() {
        return this.request_id;
    }

    public void setData(LoginQRBean data) {
        this.data = data;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17652, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // data is joined by string concatenation, so a missing payload prints as data=null and a
        // present one uses LoginQRBean's toString.
        return "LoginQRResp{request_id='" + this.request_id + "', data=" + this.data + "}";
    }
}
