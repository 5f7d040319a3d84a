/*
 * Holds, in static fields shared by every caller, the values sent with SDK report requests; many
 * fields and getters carry a @RequestParam name. init fills the merchant, app and server ids, the
 * channel, the ad info, the paid-game flag, the cloud-game package type and the one-SDK version,
 * so read those only after init has run, or they stay null or at their defaults. setInfo,
 * clearUidAndAK and the setters change the account values and other fields. The device getters
 * read from DeviceUtil on every call. defaultQueryString joins a fixed subset into a query string.
 */
package com.calvalio.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.ibasetask.TaskLoader;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.annotations.RequestParam;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.utils.CommonTools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Every member is static, so changing a field affects each later report in the process, not just
 * one object.
 */
public class UpDataModel implements Cloneable {
    @RequestParam(name = "merchant_id")
    public static String merchant_id;
    @RequestParam(name = "game_id")
    public static String game_id;
    @RequestParam(name = "app_id")
    public static String app_id;
    @RequestParam(name = "server_id")
    public static String server_id;
    /**
     * Starts as "1" and init replaces it with the text of distributor.txt, or "1" again when that
     * asset is empty or unreadable.
     */
    @RequestParam(name = "channel_id")
    public static String channel_id = "1";
    @RequestParam(name = "access_key")
    public static String access_key;
    /**
     * fillAdInfo always gives ad_info and ad_ext the same string, so the two parameters match
     * unless a setter changes one of them.
     */
    @RequestParam(name = "ad_info")
    public static String ad_info;
    @RequestParam(name = "ad_ext")
    public static String ad_ext;
    /**
     * Starts as "" rather than null, and clearUidAndAK and setInfo(null) put it back to "".
     */
    @RequestParam(name = "uid")
    public static String uid = "";
    @RequestParam(name = "game_open_id")
    public static String game_open_id;
    @RequestParam(name = "version")
    public static String version = "1";
    @RequestParam(name = "sdk_ver")
    public static String sdk_ver = "6.11.0";
    @RequestParam(name = "platform")
    public static String platform = "3";
    @RequestParam(name = "platform_type")
    public static String platform_type = "3";
    @RequestParam(name = "sdk_type")
    public static String sdk_type = "1";
    @RequestParam(name = "current_env")
    public static String current_env ="0";
    @RequestParam(name = "cloudgame_platform")
    public static String cloudgame_platform;
    public static String sdk_name = "CGameSdk";
    public static String key;
    /**
     * Set by init from its appKey argument.
     */
    public static String appKey;
    public static String wxappid;
    public static String role = "";
    public static String roleId;
    public static String cpServerId;
    public static String cpServerName;

    @RequestParam(name = "sdk_log_type")
    public static String sdk_log_type = "1";

    public static String one_sdk_ver;
    /**
     * Set by init from the manifest meta-data flag; false when that entry is missing or is not a
     * boolean.
     */
    public static boolean isPaidGame; // 是否是付费游戏

    @RequestParam(name = "package_type")
    public static String package_type;

    public static String getCloudgame_platform() {
        return cloudgame_platform;
    }

    public static void setCloudgame_platform(String cloudgame_platform) {
        UpDataModel.cloudgame_platform = cloudgame_platform;
    }

    /**
     * 初始化上报数据，目前未做入参数据校验，请确保传参非空
     */
    public static void init(Context context, String merchant_id, String app_id, String server_id, String appKey){
        UpDataModel.merchant_id = merchant_id;
        UpDataModel.app_id = app_id;
        // game_id copies app_id, so both parameters carry the same value unless setGame_id changes
        // game_id later.
        game_id = app_id;
        UpDataModel.server_id = server_id;
        UpDataModel.appKey = appKey;
        isPaidGame = readPaidGameFlag(context);
        /**
         * 渠道默认1，这里获取distributor.txt中的参数，如果没有就传1
         */
        channel_id = CommonTools.params2Str(getDistributor(context));
        // Runs after channel_id is set; it reads ext.txt and may query TaskLoader for a secondary
        // channel.
        fillAdInfo(context);

        if (CommonTools.isCloudGame()) {
            package_type = CommonTools.getPackageType(context);
        }
        // Null when the ONE_SDK_VERSION meta-data is missing, not a String, or fails to load.
        one_sdk_ver = getOneSdkVersion(context);
    }

    /**
     * Returns the asset text only when it is non-empty; an empty asset or any Throwable while
     * reading it gives "1", so callers never get an empty channel from here.
     */
    public static String getDistributor(Context context) {
        try {
            String distributor = CommonTools.getAssets(context, "distributor.txt");
            if (!TextUtils.isEmpty(distributor)) {
                return distributor;
            }
        } catch (Throwable ignore) {

        }
        return "1";
    }

    /**
     * Reads ext.txt and normalizes it with params2Str. Non-empty text is parsed as JSON. When the
     * JSON lacks media_channel, a non-empty secondary channel is added and the object is written
     * back out. JSON that already has the key is stored as read. Both ad fields get the result.
     */
    public static void fillAdInfo(Context context) {
        String ext = getExtInfo(context);
        ext = CommonTools.params2Str(ext);
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject extJson = new JSONObject(ext);
                if (!extJson.has("media_channel")) {
                    String channel = TaskLoader.instance.getSecondaryChannel(context);
                    if (!TextUtils.isEmpty(channel)) {
                        extJson.put("media_channel", channel);
                    }
                    // The object is written back out even when no channel was added, so the stored
                    // text is the re-serialized JSON, not the raw file text.
                    ext = extJson.toString();
                    ad_info = ad_ext = ext;
                } else {
                    ad_info = ad_ext = ext;
                }
            } catch (Throwable e) {
                // Text that is not valid JSON, or a failure in getSecondaryChannel, keeps the
                // normalized file text unchanged.
                ad_info = ad_ext = ext;
            }
        } else {
            // Empty or missing ext text is still stored in both fields, so they hold whatever
            // params2Str returned for it.
            ad_ext = ext;
            ad_info = ext;
        }
    }

    public static String getExtInfo(Context context) {
        String ext = CommonTools.getAssetsOldWay(context, "ext.txt");
        return ext;
    }

    /**
     * This getter and the device getters after it follow one pattern: ask DeviceUtil for a value
     * (most with ValueType.CACHE) and pass it through params2Str before returning.
     */
    public static String imei() {
        String imei = DeviceUtil.getInstance().getDeviceId(ValueType.CACHE);
        return CommonTools.params2Str(imei);
    }

    public static String mac() {
        String mac = DeviceUtil.getInstance().getWifiMac(ValueType.CACHE);
        return CommonTools.params2Str(mac);
    }

    public static String androidId() {
        String androId = DeviceUtil.getInstance().getAndroId(ValueType.CACHE);
        return CommonTools.params2Str(androId);
    }

    public static String isRoot() {
        String isRoot = DeviceUtil.getInstance().getIsRoot(ValueType.CACHE);
        return CommonTools.params2Str(isRoot);
    }

    @RequestParam(name = "udid")
    public static String udid() {
        String udid = DeviceUtil.getInstance().getUdid();
        return CommonTools.params2Str(udid);
    }

    @RequestParam(name = "old_buvid")
    public static String oldBuvid() {
        String oldBuvid = DeviceUtil.getInstance().getBuvidV1(ValueType.CACHE);
        return CommonTools.params2Str(oldBuvid);
    }

    @RequestParam(name = "cur_buvid")
    public static String curBuvid() {
        String curBuvid = DeviceUtil.getInstance().getBuvidV2(ValueType.CACHE);
        return CommonTools.params2Str(curBuvid);
    }

    /**
     * Unlike the other getters, the value is returned without params2Str. An empty value, or one
     * starting with "{", sends an empty_bd_info event whose msg tells the two cases apart. A
     * failure while tracking is swallowed and does not change the result.
     */
    public static String bdInfo() {
        String bdInfo = DeviceUtil.getInstance().getDeviceInfo();
        try {
            HashMap<String, String> ext = null;
            if (TextUtils.isEmpty(bdInfo)) {
                ext = new HashMap<>();
                ext.put("msg", "content is null");
            } else if (bdInfo.startsWith("{")) {
                ext = new HashMap<>();
                ext.put("msg", "content encrypt error");
            }
            if (ext != null) {
                Track.getInstance().reportEvent("empty_bd_info", ext);
            }
        } catch (Throwable ignored) {

        }
        return bdInfo;
    }

    @RequestParam(name = "bd_id")
    public static String bdid() {
        String bdid = DeviceUtil.getInstance().getBdid(ValueType.CACHE);
        return CommonTools.params2Str(bdid);
    }

    public static String oaid() {
        String oaid = DeviceUtil.getInstance().getOaid();
        return CommonTools.params2Str(oaid);
    }

    public static String supportAbis() {
        String abis = DeviceUtil.getInstance().getCPU_ABIS(ValueType.CACHE);
        return CommonTools.params2Str(abis);
    }

    /**
     * Maps the SIM operator name to a code: the three listed carriers give "1", "2" and "3", and
     * "UNKNOWN" or any other name gives "5". A null name makes the String switch throw
     * NullPointerException, and the catch turns that into "5" too.
     */
    public static String operators() {
        try {
            String name = DeviceUtil.getInstance().getSimOperatorName(ValueType.RUN_TIME);
            switch (name) {
                case "中国移动":
                    return "1";
                case "中国联通":
                    return "2";
                case "中国电信":
                    return "3";
                case "UNKNOWN":
                    return "5";
                default:
                    return "5";
            }
        } catch (Throwable ignore) {
            return "5";
        }
    }

    @RequestParam(name = "version_code")
    public static String versionCode() {
        String versionCode = DeviceUtil.getInstance().getAppVersionCode(ValueType.RUN_TIME);
        return CommonTools.params2Str(versionCode);
    }

    @RequestParam(name = "app_ver")
    public static String versionName() {
        String name = DeviceUtil.getInstance().getAppVersionName(ValueType.RUN_TIME);
        return CommonTools.params2Str(name);
    }

    @RequestParam(name = "apk_sign")
    public static String apkSign() {
        String apkSign = DeviceUtil.getInstance().getAPKSign(ValueType.CACHE);
        return CommonTools.params2Str(apkSign);
    }

    public static String osVer() {
        String osVer = DeviceUtil.getInstance().getOsVer(ValueType.RUN_TIME);
        return CommonTools.params2Str(osVer);
    }

    public static String dp() {
        String dp = DeviceUtil.getInstance().getDensityInfo(ValueType.CACHE);
        return CommonTools.params2Str(dp);
    }

    public static String model() {
        String model = DeviceUtil.getInstance().getModel(ValueType.CACHE);
        return CommonTools.params2Str(model);
    }

    public static String brand() {
        String brand = DeviceUtil.getInstance().getBrand(ValueType.CACHE);
        return CommonTools.params2Str(brand);
    }

    /**
     * The only getter here that reads with ValueType.REAL_TIME.
     */
    public static String net() {
        String net = DeviceUtil.getInstance().getNetworkType(ValueType.REAL_TIME);
        return CommonTools.params2Str(net);
    }

    /**
     * Blanks the three account fields to "" rather than null, the same state that setInfo(null)
     * leaves.
     */
    public static void clearUidAndAK() {
        uid = "";
        access_key = "";
        game_open_id = "";
    }

    /**
     * Copies uid, access_key and game_open_id from info as they are, so a null field in info
     * becomes null here. A null info resets all three to "", as clearUidAndAK does.
     */
    public static void setInfo(UserInfoModel info) {
        if (info != null) {
            setUid(info.uid);
            setAccess_key(info.access_key);
            setGame_open_id(info.game_open_id);
        } else {
            setUid("");
            setAccess_key("");
            setGame_open_id("");
        }
    }

    /**
     * Returns the meta-data value only when it is a String; a missing entry, a non-String value or
     * an Exception while reading gives null.
     */
    public static String getOneSdkVersion(Context context) {
        try {
            Object value = CommonTools.readApplicationMeta(context, "ONE_SDK_VERSION");
            if (value instanceof String) {
                return (String) value;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    public static String getMerchant_id() {
        return merchant_id;
    }

    public static String getGame_id() {
        return game_id;
    }

    public static String getApp_id() {
        return app_id;
    }

    public static String getServer_id() {
        return server_id;
    }

    public static String getChannel_id() {
        return channel_id;
    }

    public static String getAccess_key() {
        return access_key;
    }

    public static String getAd_info() {
        return ad_info;
    }

    public static String getAd_ext() {
        return ad_ext;
    }

    public static String getUid() {
        return uid;
    }

    public static String getGame_open_id() {
        return game_open_id;
    }

    public static String getVersion() {
        return version;
    }

    public static String getSdk_ver() {
        return sdk_ver;
    }

    public static String getPlatform() {
        return platform;
    }

    public static String getPlatform_type() {
        return platform_type;
    }

    public static String getSdk_type() {
        return sdk_type;
    }

    public static String getCurrent_env() {
        return current_env;
    }

    public static String getSdk_name() {
        return sdk_name;
    }

    public static String getSdk_log_type() {
        return sdk_log_type;
    }

    public static String getOne_sdk_ver() {
        return one_sdk_ver;
    }

    public static String getPackage_type() {
        return package_type;
    }

    public static void setMerchant_id(String merchant_id) {
        UpDataModel.merchant_id = merchant_id;
    }

    public static void setGame_id(String game_id) {
        UpDataModel.game_id = game_id;
    }

    public static void setApp_id(String app_id) {
        UpDataModel.app_id = app_id;
    }

    public static void setServer_id(String server_id) {
        UpDataModel.server_id = server_id;
    }

    public static void setChannel_id(String channel_id) {
        UpDataModel.channel_id = channel_id;
    }

    public static void setAccess_key(String access_key) {
        UpDataModel.access_key = access_key;
    }

    public static void setAd_info(String ad_info) {
        UpDataModel.ad_info = ad_info;
    }

    public static void setAd_ext(String ad_ext) {
        UpDataModel.ad_ext = ad_ext;
    }

    public static void setUid(String uid) {
        UpDataModel.uid = uid;
    }

    public static void setGame_open_id(String game_open_id) {
        UpDataModel.game_open_id = game_open_id;
    }

    public static void setVersion(String version) {
        UpDataModel.version = version;
    }

    public static void setSdk_ver(String sdk_ver) {
        UpDataModel.sdk_ver = sdk_ver;
    }

    public static void setPlatform(String platform) {
        UpDataModel.platform = platform;
    }

    public static void setPlatform_type(String platform_type) {
        UpDataModel.platform_type = platform_type;
    }

    public static void setSdk_type(String sdk_type) {
        UpDataModel.sdk_type = sdk_type;
    }

    public static void setCurrent_env(String current_env) {
        UpDataModel.current_env = current_env;
    }

    public static void setSdk_name(String sdk_name) {
        UpDataModel.sdk_name = sdk_name;
    }

    public static void setSdk_log_type(String sdk_log_type) {
        UpDataModel.sdk_log_type = sdk_log_type;
    }

    public static void setOne_sdk_ver(String one_sdk_ver) {
        UpDataModel.one_sdk_ver = one_sdk_ver;
    }

    public static void setPackage_type(String package_type) {
        UpDataModel.package_type = package_type;
    }

    /**
     * game_id is filled from getApp_id, not from the game_id field, and version and net are fixed
     * literals, not field values. Fields are concatenated without encoding, and a null field
     * appears as the text "null". With app_id "100", merchant_id "7" and server_id "9", the string
     * starts "game_id=100&merchant_id=7&server_id=9&version=1&sdk_ver=6.11.0&sdk_type=1".
     */
    public static String defaultQueryString() {
        return "game_id=" + getApp_id() +
                "&merchant_id=" + getMerchant_id() +
                "&server_id=" + getServer_id() +
                "&version=1" +
                "&sdk_ver=" + getSdk_ver() +
                "&sdk_type=" + getSdk_type() +
                "&timestamp=" + GSCBaseConfig.G().u() +
                "&sdk_log_type=" + getSdk_log_type() +
                "&net=0";
    }

    /**
     * Returns the meta-data value only when it is a Boolean; a missing entry, another type or an
     * Exception while reading gives false.
     */
    public static boolean readPaidGameFlag(Context context) {
        try {
            Object value = CommonTools.readApplicationMeta(context, "ObraTix_PaidGame");
            if (value instanceof  Boolean) {
                return (Boolean) value;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    public static void setRoleId(String roleId) {
        UpDataModel.roleId = roleId;
    }

    public static String getRoleId() {
        return roleId;
    }

    public static void setCpServerId(String cpServerId) {
        UpDataModel.cpServerId = cpServerId;
    }

    public static String getCpServerId() {
        return cpServerId;
    }

    public static void setCpServerName(String cpServerName) {
        UpDataModel.cpServerName = cpServerName;
    }

    public static String getCpServerName() {
        return cpServerName;
    }

    /**
     * Takes uid from the given info, not from the static uid field, so a null info passes null.
     * The ad-tasks provider is looked up by router path on each call, and nothing happens when the
     * lookup returns something other than an IAdTasksService, null included.
     */
    public static void updateAdsUniqueId(UserInfoModel info) {
        String uid = info != null ? info.uid : null;
        Object service = Router.getInstance().build("/gsc_adtasks/AdsTaskProvider").navigation();
        if (service instanceof IAdTasksService) {
            ((IAdTasksService) service).setUniqueID(uid);
        }
    }
}
