/*
 * Hands the host lists held by the GSCBaseConfig singleton to bridge callers, reading them at call
 * time. The comm and login getters return the List as is. The config, free, pay and reg-tour
 * getters serialize their list to a JSON string with Gson.
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.calvalio.base.GSCBaseConfig;

import com.google.gson.Gson;

import java.util.List;

/**
 * 获取各类网络域名列表
 */
@GscModule(name = NetHostModule.NAME)
public class NetHostModule extends BaseBridgeHandler {
    public static final String NAME="GscNetHostModule";


    public List<String> getCurCommNetList() {
        return GSCBaseConfig.getInstance().getCommNetList();
    }

    public String getCurConfigNetList() {
        // Gson turns a null list into the string "null", and an empty list into "[]".
        return new Gson().toJson(GSCBaseConfig.getInstance().getConfigNetList());
    }

    public String getCurFreeNetList() {
        return new Gson().toJson(GSCBaseConfig.getInstance().getFreeNetList());
    }

    public List<String> getCurLoginNetList() {
        return GSCBaseConfig.getInstance().getLoginNetList();
    }

    public String getCurPayNetList() {
        return new Gson().toJson(GSCBaseConfig.getInstance().getPayNetList());
    }

    public String getCurRegTourNetList() {
        return new Gson().toJson(GSCBaseConfig.getInstance().getRegTourNetList());
    }


}
