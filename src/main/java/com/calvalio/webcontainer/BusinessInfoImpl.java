/*
 * Overrides BusinessInfo's three getters to build JSON text for device, game and user info by
 * concatenating values from UpDataModel and DeviceUtil into fixed key sets. Each getter first
 * calls PatchProxy.proxy and, when the result reports isSupported, returns result.result instead.
 * Only role_name and cp_name pass through escapeJson. All other values are inserted as they are,
 * so their text lands between the quotes unchanged. The status bar height comes from the system
 * dimen resource, with two fallbacks.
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

public class BusinessInfoImpl extends BusinessInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getDeviceInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17130, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        // Every value, statusBarHeight included, is written as a JSON string. For example, a
        // height of 63 appears as "63" rather than as a number.
        return "{" +
                "\"os_name\":\"Android\"," +
                "\"os_version\": \""+ UpDataModel.osVer() +"\"," +
                "\"network_type\": \""+ UpDataModel.net() +"\"," +
                "\"carrier\": \""+DeviceUtil.getInstance().getSimOperatorName(ValueType.CACHE) +"\"," +
                "\"brand\": \""+ UpDataModel.brand() +"\"," +
                "\"model\": \""+ UpDataModel.model() +"\"," +
                "\"buvid\": \""+ UpDataModel.curBuvid() +"\"," +
                "\"statusBarHeight\": \""+ getStatusBarHeight() +"\"" +
                "}";
    }

    @Override
    public String getGameInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17132, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        // The three channel_* keys at the end always carry a string holding a single space,
        // whatever the model holds.
        return "{" +
                "\"sdk_type\":\""+UpDataModel.getSdk_type()+"\"," +
                "\"channelid\": \""+UpDataModel.getChannel_id()+"\"," +
                "\"cpid\": \""+UpDataModel.getMerchant_id()+"\"," +
                "\"appid\": \""+UpDataModel.getApp_id()+"\"," +
                "\"app_name\": \""+DeviceUtil.getInstance().getAppName(ValueType.CACHE)+"\"," +
                "\"package_name\": \""+DeviceUtil.getInstance().getAppPackageName(ValueType.CACHE)+"\"," +
                "\"serverid\": \""+UpDataModel.getServer_id()+"\"," +
                "\"app_ver\": \""+UpDataModel.versionName()+"\"," +
                "\"channel_cpid\":\" \"," +
                "\"channel_appid\":\" \"," +
                "\"channel_serverid\":\" \"" +
                "}";
    }

    @Override
    public String getUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17133, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        // The token, cp_id, uid and game_open_id values go in raw, role_name and cp_name go
        // through escapeJson, and role_level is always the empty string.
        return "{" +
                "\"token\":\"" + UpDataModel.getAccess_key() + "\"," +
                "\"role_name\": \""+ escapeJson(UpDataModel.role) +"\"," +
                "\"role_level\": \"\"," +
                "\"cp_id\": \""+UpDataModel.getCpServerId()+"\"," +
                "\"cp_name\": \""+escapeJson(UpDataModel.getCpServerName())+"\"," +
                "\"uid\": \""+UpDataModel.getUid()+"\"," +
                "\"game_open_id\": \""+UpDataModel.getGame_open_id()+"\"" +
                "}";
    }

    private static String escapeJson(Object value) {
        String s = String.valueOf(value);
        // The builder starts at the input length. Escapes only add characters, so the builder can
        // grow but never needs less room.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 获取状态栏高度：
     **/
    private int getStatusBarHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17131, new Class[0], int.class);
        if (result.isSupported) return (Integer) result.result;
        // Looks up the platform's status_bar_height dimen on the system Resources. If that id is
        // missing, getIdentifier yields 0 and getDimensionPixelSize throws, which sends control to
        // the fallback.
        try {
            Resources resources = Resources.getSystem();
            return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        } catch (Exception e) {
            try {
                // The first fallback converts 48 dp using the application context. If that also
                // throws, the fixed value 108 is returned.
                return DensityUtil.dip2px(CommonUtils.getApplication(), 48);
            } catch (Exception ex) {
                return 108;
            }
        }
    }
}
