/*
 * Holds device and app descriptive values as public string fields, each with a plain getter and
 * setter that neither validates nor converts, so any field never set reads back as null. The oaid
 * entry works differently: the object stores only an on/off flag, and getOaid reads the identifier
 * itself from the static BaseDevice.oaid at call time. It returns an empty string while the flag
 * is off. Because every field is public, callers can bypass the accessors, and both routes read
 * and write the same storage.
 */
package com.base.track.model;

import com.base.deviceutils.BaseDevice;

public class CommonInfo {
    public String user_id;             // 用户id
    public String buvid;
    public String imei;                // 手机识别码
    public String android_id;          // 安卓ID
    public String mac;                 // 手机mac地址
    public String ip;                  // 网络ip
    public String dp;
    public String net;                 // 网络状态
    /**
     * This is only a switch, not the identifier itself; it starts false, so getOaid returns the
     * empty string until setOaid(true) is called.
     */
    public boolean oaid = false;       // 是否启用oaid
    public String app_ver;             // app版本号
    public String app_ver_code;        // app版本码

    public String getCpuRate() {
        return cpuRate;
    }

    public String getAppMemory() {
        return appMemory;
    }

    public String getAppStart() {
        return appStart;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getSdk_ver() {
        return sdk_ver;
    }

    public String getSys_ver() {
        return sys_ver;
    }

    public String getOs() {
        return os;
    }

    public String getIs_root() {
        return is_root;
    }

    public void setCpuRate(String cpuRate) {
        this.cpuRate = cpuRate;
    }

    public void setAppMemory(String appMemory) {
        this.appMemory = appMemory;
    }

    public void setAppStart(String appStart) {
        this.appStart = appStart;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    public void setSys_ver(String sys_ver) {
        this.sys_ver = sys_ver;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setIs_root(String is_root) {
        this.is_root = is_root;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows; like the
     * fields above, they stay null until a setter or a direct assignment fills them.
     */
    public String cpuRate;             // cpu使用率
    public String appMemory;           // app内存
    public String appStart;
    public String model;               // 机型
    public String sdk_ver;             // sdk版本
    public String brand;               // 品牌
    public String sys_ver;             // 系统版本
    public String os;                  // 操作系统
    public String is_root;             // 是否root
    public String bid;


    public String getDp() {
        return dp;
    }

    public String getNet() {
        return net;
    }

    public String getIp() {
        return ip;
    }

    public String getApp_ver_code() {
        return app_ver_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getBuvid() {
        return buvid;
    }

    public String getImei() {
        return imei;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getMac() {
        return mac;
    }

    public String getApp_ver() {
        return app_ver;
    }

    /**
     * Returns a String although the backing field is a boolean. When the flag is true, it reads
     * the static BaseDevice.oaid on every call, so a later change there shows up without calling
     * any setter here. When the flag is false, it returns the empty string.
     */
    public String getOaid() {
        return oaid ? BaseDevice.oaid : "";
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setBuvid(String buvid) {
        this.buvid = buvid;
    }

    public void setApp_ver_code(String app_ver_code) {
        this.app_ver_code = app_ver_code;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public void setNet(String net) {
        this.net = net;
    }

    /**
     * The boolean only controls whether getOaid exposes BaseDevice.oaid; no identifier value is
     * stored by this call.
     */
    public void setOaid(boolean oaid) {
        this.oaid = oaid;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }
}
