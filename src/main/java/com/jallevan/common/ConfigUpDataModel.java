/*
 * Holds the common parameters for config-update requests as static fields, so every instance,
 * including the throwaway one the signing interceptor builds, sees the same shared values. init
 * stores the caller's identifiers and the signing key, then calls fillDefaultParams, which
 * overwrites channel, version name, version code, SDK type and ext from the package manager,
 * assets and manifest meta-data. Until init runs, app_id, merchant_id, server_id, game_id,
 * app_ver, version_code and ad_ext stay null and the rest keep their declared defaults. The
 * getters and setters read and write the same static fields directly.
 */
package com.jallevan.common;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.annotations.RequestParamsField;
import com.calvalio.base.utils.CommonTools;

/**
 * 配置更新请求的公共参数
 *
 */
public class ConfigUpDataModel implements Cloneable {

    /* assets中ext.txt的内容 */
    @RequestParamsField
    public static String ad_ext;
    /* appId */
    @RequestParamsField
    public static String app_id;
    /* versionName */
    @RequestParamsField
    public static String app_ver;
    /* 渠道号, assets中distributor.txt的内容 */
    @RequestParamsField
    public static String channel_id = "1";
    /* 当前环境 */
    @RequestParamsField
    public static String current_env = "0";
    /* 游戏id, 和app_id是一样的 */
    @RequestParamsField
    public static String game_id;
    /* 商户id */
    @RequestParamsField
    public static String merchant_id;
    /* 平台类型 */
    @RequestParamsField
    public static String platform = "3";
    /* 平台类型  */
    @RequestParamsField
    public static String platform_type = "3";
    /* SDK日志类型 */
    @RequestParamsField
    public static String sdk_log_type = "1";
    /* SDK类型 */
    @RequestParamsField
    public static String sdk_type = "1";
    /* SDK版本 */
    @RequestParamsField
    public static String sdk_ver = "4.6.0";
    /* 服务器id */
    @RequestParamsField
    public static String server_id;
    /* 版本号 */
    @RequestParamsField
    public static String version = "1";
    /* getPackageInfo().versionCode, 获取包信息的版本号versionCode */
    @RequestParamsField
    public static String version_code;

    /* 签名用的appKey, 不作为请求参数 */
    public static String appKey;

    /**
     * Any Throwable from the package lookup is swallowed, so a failed lookup yields an empty
     * string rather than an exception.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable ignore) {
        }
        return versionName;
    }

    /**
     * Reads the int versionCode into a long and appends "", so 42 becomes "42"; a failed lookup
     * returns "0".
     */
    public static String getVersionCode(Context context) {
        long versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable ignore) {
        }
        return versionCode + "";
    }

    /**
     * TextUtils.isEmpty covers both null and "", so a missing or blank distributor.txt falls back
     * to "1", matching channel_id's declared default.
     */
    public static String getDistributor(Context context) {
        String defStr = "1";
        String distributor = CommonTools.getAssets(context, "distributor.txt");
        if (!TextUtils.isEmpty(distributor)) {
            return distributor;
        }
        return defStr;
    }

    /**
     * Only these five fields are refreshed; each value passes through params2Str before it is
     * stored, while merchant_id, app_id, game_id and server_id are left as init set them.
     */
    public static void fillDefaultParams(Context context) {
        channel_id = CommonTools.params2Str(getDistributor(context));
        app_ver = CommonTools.params2Str(getVersionName(context));
        version_code = CommonTools.params2Str(getVersionCode(context));
        sdk_type = CommonTools.params2Str(readSdkTypeMeta(context));
        ad_ext = CommonTools.params2Str(getAssetsExt(context));
    }

    /**
     * Accepts the ObraTix_Type meta-data as a String or an Integer, e.g. 2 becomes "2". Any
     * other type, a missing entry or a thrown error keeps "1".
     */
    public static String readSdkTypeMeta(Context context) {
        String sdkType = "1";
        try {
            Object metaData = CommonTools.readApplicationMeta(context, "ObraTix_Type");
            if (metaData != null) {
                if (metaData instanceof String) {
                    sdkType = (String) metaData;
                } else if (metaData instanceof Integer) {
                    sdkType = metaData + "";
                }
            }
        } catch (Throwable ignore) {
        }
        return sdkType;
    }

    /**
     * These getters return the raw shared values, so fields that init or a setter has not yet
     * filled return null or their declared default.
     */
    public static String getAd_ext() {
        return ad_ext;
    }

    public static String getApp_id() {
        return app_id;
    }

    public static String getApp_ver() {
        return app_ver;
    }

    /**
     * Unlike getDistributor, no default is applied here, so ad_ext gets whatever getAssetsOldWay
     * returns after params2Str.
     */
    public static String getAssetsExt(Context context) {
        return CommonTools.getAssetsOldWay(context, "ext.txt");
    }

    public static String getChannel_id() {
        return channel_id;
    }

    public static String getCurrent_env() {
        return current_env;
    }

    public static String getGame_id() {
        return game_id;
    }

    public static String getMerchant_id() {
        return merchant_id;
    }

    public static String getPlatform() {
        return platform;
    }

    public static String getSdk_log_type() {
        return sdk_log_type;
    }

    public static String getSdk_type() {
        return sdk_type;
    }

    public static String getSdk_ver() {
        return sdk_ver;
    }

    public static String getServer_id() {
        return server_id;
    }

    public static String getVersion() {
        return version;
    }

    public static String getVersion_code() {
        return version_code;
    }

    /**
     * Order matters: the identifiers are stored first and fillDefaultParams runs last, so a
     * setChannel_id, setApp_ver, setVersion_code, setSdk_type or setAd_ext call made before init
     * is overwritten. app_id is copied into game_id, so both carry the same value; appKey is later
     * read by the signing interceptor.
     */
    public static void init(Context mContext, String merchantId, String appId, String sdk_server_id, String appKey) {
        ConfigUpDataModel.merchant_id = merchantId;
        ConfigUpDataModel.app_id = appId;
        ConfigUpDataModel.game_id = appId;
        ConfigUpDataModel.server_id = sdk_server_id;
        ConfigUpDataModel.appKey = appKey;
        ConfigUpDataModel.fillDefaultParams(mContext);
    }

    /**
     * The setters store values exactly as given, without the params2Str step that
     * fillDefaultParams applies.
     */
    public static void setAd_ext(String ad_ext) {
        ConfigUpDataModel.ad_ext = ad_ext;
    }

    public static void setApp_id(String app_id) {
        ConfigUpDataModel.app_id = app_id;
    }

    public static void setApp_ver(String app_ver) {
        ConfigUpDataModel.app_ver = app_ver;
    }

    public static void setChannel_id(String channel_id) {
        ConfigUpDataModel.channel_id = channel_id;
    }

    public static void setCurrent_env(String current_env) {
        ConfigUpDataModel.current_env = current_env;
    }

    public static void setGame_id(String game_id) {
        ConfigUpDataModel.game_id = game_id;
    }

    public static void setMerchant_id(String merchant_id) {
        ConfigUpDataModel.merchant_id = merchant_id;
    }

    public static void setPlatform(String platform) {
        ConfigUpDataModel.platform = platform;
    }

    public static void setSdk_log_type(String sdk_log_type) {
        ConfigUpDataModel.sdk_log_type = sdk_log_type;
    }

    public static void setSdk_type(String sdk_type) {
        ConfigUpDataModel.sdk_type = sdk_type;
    }

    public static void setSdk_ver(String sdk_ver) {
        ConfigUpDataModel.sdk_ver = sdk_ver;
    }

    public static void setServer_id(String server_id) {
        ConfigUpDataModel.server_id = server_id;
    }

    public static void setVersion(String version) {
        ConfigUpDataModel.version = version;
    }

    /**
     * Calling this after init is the way to override the code read from the package manager, since
     * a later init would replace it again.
     */
    public static void setVersion_code(String version_code) {
        ConfigUpDataModel.version_code = version_code;
    }
}
