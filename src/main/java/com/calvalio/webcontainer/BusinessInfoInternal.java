/*
 * Static version of BusinessInfoImpl that produces the same device, game and user JSON text
 * without an instance, reading from UpDataModel and DeviceUtil. It differs in two places: game
 * info adds an sdk_ver key, and user info quotes role_name and cp_name with JSONObject.quote
 * instead of a hand-written escaper. Each method first calls PatchProxy.proxy and returns
 * result.result when the result reports isSupported.
 */
package com.calvalio.webcontainer;

import android.content.res.Resources;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONObject;

public class BusinessInfoInternal {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getDeviceInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17134, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        // statusBarHeight comes from the public static getStatusBarHeight below, so it passes
        // through that method's own proxy check as well.
        return "{" +
                "\"os_name\":\"Android\"," +
                "\"os_version\": \""+ UpDataModel.osVer() +"\"," +
                "\"network_type\": \""+ UpDataModel.net() +"\"," +
                "\"carrier\": \""+ DeviceUtil.getInstance().getSimOperatorName(ValueType.CACHE) +"\"," +
                "\"brand\": \""+ UpDataModel.brand() +"\"," +
                "\"model\": \""+ UpDataModel.model() +"\"," +
                "\"buvid\": \""+ UpDataModel.curBuvid() +"\"," +
                "\"statusBarHeight\": \""+ getStatusBarHeight() +"\"" +
                "}";
    }

    /**
     * 获取状态栏高度：
     **/
    public static int getStatusBarHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17135, new Class[0], int.class);
        if (result.isSupported) return (Integer) result.result;
        // Same fallback chain as the instance version. It tries the system dimen first, then 48 dp
        // through DensityUtil if that throws, and returns 108 if the conversion throws too.
        try {
            Resources resources = Resources.getSystem();
            return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        } catch (Exception e) {
            try {
                return DensityUtil.dip2px(CommonUtils.getApplication(), 48);
            } catch (Exception ex) {
                return 108;
            }
        }
    }


    public static String getGameInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17136, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        // Adds sdk_ver after sdk_type. The channel_* keys still hold a single space each.
        return "{" +
                "\"sdk_type\":\""+UpDataModel.getSdk_type()+"\"," +
                "\"sdk_ver\":\""+UpDataModel.getSdk_ver()+"\"," +
                "\"channelid\": \""+UpDataModel.getChannel_id()+"\"," +
                "\"cpid\": \""+UpDataModel.getMerchant_id()+"\"," +
                "\"appid\": \""+UpDataModel.getApp_id()+"\"," +
                "\"app_name\": \""+ DeviceUtil.getInstance().getAppName(ValueType.CACHE)+"\"," +
                "\"package_name\": \""+DeviceUtil.getInstance().getAppPackageName(ValueType.CACHE)+"\"," +
                "\"serverid\": \""+UpDataModel.getServer_id()+"\"," +
                "\"app_ver\": \""+UpDataModel.versionName()+"\"," +
                "\"channel_cpid\":\" \"," +
                "\"channel_appid\":\" \"," +
                "\"channel_serverid\":\" \"" +
                "}";
    }

    public static String getUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17137, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        // JSONObject.quote returns the value already wrapped in double quotes and escaped, which
        // is why no literal quote characters surround role_name and cp_name here. For example,
        // Tom"s becomes "Tom\"s". A null is first turned into the text null by String.valueOf. The
        // token, cp_id, uid and game_open_id values go in unescaped.
        return "{" +
                "\"token\":\"" + UpDataModel.getAccess_key() + "\"," +
                "\"role_name\": "+ JSONObject.quote(String.valueOf(UpDataModel.role)) +"," +
                "\"role_level\": \"\"," +
                "\"cp_id\": \""+UpDataModel.getCpServerId()+"\"," +
                "\"cp_name\": "+JSONObject.quote(String.valueOf(UpDataModel.getCpServerName()))+"," +
                "\"uid\": \""+UpDataModel.getUid()+"\"," +
                "\"game_open_id\": \""+UpDataModel.getGame_open_id()+"\"" +
                "}";
    }
}
