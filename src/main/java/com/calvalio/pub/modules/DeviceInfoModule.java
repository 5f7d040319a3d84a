/*
 * Exposes app, account, SDK and device values to bridge callers as public methods of a handler
 * registered through the GscModule annotation. Most getters read straight from UpDataModel static
 * accessors. Brand, model and OS level come from android.os.Build, and keyed lookups go through
 * the DeviceUtil singleton. getSDKParams and getGameParams gather several UpDataModel values into
 * one JSON string. The class holds no state of its own, so each call reads the values current at
 * that moment.
 */
package com.calvalio.pub.modules;

import android.os.Build;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.OAuthUtils;

import org.json.JSONException;
import org.json.JSONObject;

@GscModule(name =DeviceInfoModule.NAME)
public class DeviceInfoModule  extends BaseBridgeHandler {
    /**
     * The class annotation takes this constant as the module name, so the registered name and this
     * field stay in step.
     */
    public static final String NAME="GscDeviceInfoModule";
    /**
     * 获取AppId
     */

    public String getAppId() {
        return UpDataModel.getApp_id();
    }

    /**
     * 获取游戏ID
     */

    public String getGameId() {
        return UpDataModel.getGame_id();
    }

    /**
     * 获取UID
     */

    public String getUid() {
        return UpDataModel.getUid();
    }

    /**
     * 获取商户ID
     */

    public String getMerchantId() {
        return UpDataModel.getMerchant_id();
    }

    /**
     * 获取服务器id
     */

    public String getServerId() {
        return UpDataModel.getServer_id();
    }

    /**
     * 获取渠道id
     */

    public String getChannelId() {
        return UpDataModel.getChannel_id();
    }


    /**
     * 获取sdk编译类型
    */

    public String getSdkLogType() {
        return UpDataModel.getSdk_log_type();
    }

    /**
     * 获取sdk版本
     */

    public String getSdkVer() {
        return UpDataModel.getSdk_ver();
    }

    /**
     * 获取应用access_key
     */

    public String getAccessKey() {
        return UpDataModel.getAccess_key();
    }

    /**
     * 获取当前环境
     */

    public String getCurrentEnv() {
        return UpDataModel.getCurrent_env();
    }

    /**
     * 获取平台名称
     */

    public String getPlatform() {
        return UpDataModel.getPlatform();
    }

    /**
     * 获取平台类型
     */

    public String getPlatformType() {
        return UpDataModel.getPlatform_type();
    }

    /**
     * 获取SDK版本类型
     */

    public String getSdkType() {
        return UpDataModel.getSdk_type();
    }

    /**
     * 获取版本序号
     */

    public String getVersion() {
        return UpDataModel.getVersion();
    }

    /**
     * 获取ad_ext数据
     */

    public String getAdExt() {
        return UpDataModel.getAd_ext();
    }

    /**
     * 获取ad_info数据
     */

    public String getAdInfo() {
        return UpDataModel.getAd_info();
    }

    /**
     * 获取包类型
     */

    public String getPackageType() {
        return UpDataModel.getPackage_type();
    }

    /**
     * 获取云游戏平台
     */

    public String getCloudGamePlatform() {
        return UpDataModel.getCloudgame_platform();
    }

    /**
     * 获取版本信息
     */

    public String getAppVer() {
        // Reads UpDataModel.versionName(), which is a separate value from the one getVersion
        // returns.
        return UpDataModel.versionName();
    }

    /**
     *获取内部版本号
     */

    public String getVersionCode() {
        return UpDataModel.versionCode();
    }

    /**
     *获取Apk签名
     */

    public String getApkSign() {
        return UpDataModel.apkSign();
    }

    /**
     * 获取BDID
     */

    public String getBdid() {
        return  UpDataModel.bdid();
    }

    /**
     *获取当前buvid
     */

    public String getCurBuvid() {
        return  UpDataModel.curBuvid();
    }

    /**
     * 获取老buvid
     */

    public String getOldBuvid() {
        return UpDataModel.oldBuvid();
    }

    /**
     * 获取UDID
     */

    public String getUdid() {
        return UpDataModel.udid();
    }

    /**
     * 获取透传的字符串
     */

    public String getSDKParams() {

        // oauthKey, agent and probePath are always written as empty strings. org.json's put
        // removes a key when its value is null, so a null value read here drops that key from the
        // output rather than writing null.
        String sdk_type = UpDataModel.getSdk_type();
        String sdk_log_type = UpDataModel.getSdk_log_type();
        String sdk_ver = UpDataModel.getSdk_ver();
        String versionName = UpDataModel.versionName();
        String channel_id = UpDataModel.getChannel_id();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oauthKey", "");
            jsonObject.put("sdkType", sdk_type);
            jsonObject.put("sdkLogTYpe", sdk_log_type);
            jsonObject.put("sdkVersion", sdk_ver);
            jsonObject.put("version", versionName);
            jsonObject.put("agent", "");
            jsonObject.put("channelId", channel_id);
            jsonObject.put("probePath", "");
        } catch (JSONException e) {
        }
        // If a put throws, the keys added before it remain, and that object is still serialized
        // and returned.
        return jsonObject.toString();
    }

    /**
     * 获取游戏参数信息
     */

    public String getGameParams() {
        String game_id= UpDataModel.getGame_id();
        String merchant_id=UpDataModel.getMerchant_id();
        String channel_id=UpDataModel.getChannel_id();
        // These four values come from public static fields rather than getters. serverId here is
        // cpServerId, not the getServer_id() value that getServerId returns.
        String server_id=UpDataModel.cpServerId;
        String roald_id=UpDataModel.roleId;
        String role_name=UpDataModel.role;
        String server_name=UpDataModel.cpServerName;
        String appKey=UpDataModel.appKey;
        // sandboxKey is always sent as an empty string.
        String sandboxKey="";
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("gameId", game_id);
            jsonObject.put("merchantId", merchant_id);
            jsonObject.put("channelId", channel_id);
            jsonObject.put("serverId", server_id);
            jsonObject.put("roleId", roald_id);
            jsonObject.put("roleName", role_name);
            jsonObject.put("serverName", server_name);
            jsonObject.put("appKey", appKey);
            jsonObject.put("sandboxKey", sandboxKey);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    /**
     * 获取设备品牌
     */

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备型号
     */

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取操作系统版本
     */

    public String getOsVersion() {
        // Returns the API level as a decimal string, so level 33 becomes "33" rather than a
        // release name.
        int sdkInt= Build.VERSION.SDK_INT;
         return String.valueOf(sdkInt);
    }

    /**
     * 根据Key获取设备信息
     */

    public String getDeviceInfoByCode(int deviceInfoKey) {
        // Uses DeviceUtil's one-argument lookup. getRtDeviceInfoByCode differs only in passing
        // ValueType.REAL_TIME.
        String deviceInfo= DeviceUtil.getInstance().getValueByCode(deviceInfoKey);
        return deviceInfo;
    }

    /**
     * 根据Key获取实时设备信息
     */

    public String getRtDeviceInfoByCode(int deviceInfoKey) {
        String deviceInfo=DeviceUtil.getInstance().getValueByCode(deviceInfoKey,ValueType.REAL_TIME);
        return deviceInfo;
    }

    /**
     * 检查当前设备是否安装啦哔哩哔哩客户端
     */

    public String isBiliBiliAppInstalled() {
        // Answers with the string "1" or "0" rather than a boolean, based on OAuthUtils.isLogin
        // for this package id.
        boolean login = OAuthUtils.isLogin("tv.danmaku.bili");
        return login?"1":"0";
    }

    public boolean canOpenUrl() {
        return false;
    }


 


    public void openUrl(String s, IBridgeHandler.BridgeCallback bridgeCallback) {

    }


    public String getAppInfoDict() {
        return "{}";
    }

    public String getAppKey(String arg1, IBridgeHandler.BridgeCallback arg2) {
        return null;
    }
}
