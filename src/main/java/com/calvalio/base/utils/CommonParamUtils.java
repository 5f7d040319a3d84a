/*
 * Builds, filters and signs request parameters. generateParamsByPath starts from the fields of a
 * new UpDataModel and adds the attributes whose codes are configured for the path. It then hands
 * the map to filterByPath, which strips device keys on a fixed set of paths when privacy consent
 * is missing and adds bd_id for one config path. generateSign joins the values of the sorted keys,
 * skips five excluded keys, and signs that string with MD5.sign and UpDataModel.appKey. Each
 * method first offers its call to PatchProxy.proxy and returns the proxied result when it is
 * marked supported.
 */
package com.calvalio.base.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.config.AttriConfigHelper;
import com.base.commonlib.device.AttriMapTable;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.Scene;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonParamUtils {

    public static final String KEY_BD_INFO = "bd_info";
    /**
     * While true, paramAddBDInfo adds nothing; it starts false.
     */
    public static boolean addBDInfo = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These five keys are compared ignoring case in generateSign and are left out of the signed
     * string.
     */
    public static final String PARAM_SIGN_EXCLUDE_SIGN = "sign";
    public static final String PARAM_SIGN_EXCLUDE_TOKEN = "token";
    public static final String PARAM_SIGN_EXCLUDE_FEIGN_SIGN = "feign_sign";
    public static final String PARAM_SIGN_EXCLUDE_ITEM_NAME = "item_name";
    public static final String PARAM_SIGN_EXCLUDE_ITEM_DESC = "item_desc";

    public static Map<String,String> filterByPath(String filterPath, Map<String,String> paramsMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                filterPath, paramsMap
        }, null, changeQuickRedirect, true, 13311, new Class[]{
                String.class, Map.class
        }, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }

        // Works on a copy, so the caller's map is unchanged; a null paramsMap or a null filterPath
        // throws here or at the switch.
        Map<String,String> filterParams = new HashMap<>(paramsMap);

        switch (filterPath) {
            // Only these paths go through the privacy pass; every other path keeps all of its
            // parameters.
            case "/app/v2/time/heartbeat":
            case "/api/agreement/config":
            case "/gamesdk/sdkHotConfig_v2.json":
            case "/sdk-hot-deploy/businessPath/client/config":
            case "/api/external/config/v3":
            case "/api/client/share":
                // 移除隐私相关参数
                removePrivacyParams(filterParams);
                break;
            default:
                break;
        }

        // Runs after the privacy pass, so for /api/external/config/v3 bd_id is put back even when
        // that pass removed it.
        switch (filterPath) {
            case "/api/external/config/v3":
                // 补充 bd_id 参数
                filterParams.put("bd_id", DeviceUtil.getInstance().getBdid());
                break;
            default:
                break;
        }

        return filterParams;
    }

    public static Map<String, String> generateParamsByPath(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                path
        }, null, changeQuickRedirect, true, 13308, new Class[]{
                String.class
        }, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        // params2BodyMap turns a new UpDataModel into the base string map; configured attributes
        // below overwrite any base key with the same name.
        Map<String, String> paramsMap = CommonTools.params2BodyMap(new UpDataModel());
        List<Integer> codeListByPath = AttriConfigHelper.getCodeListByPath(path);
        // A null or empty code list leaves only the base fields.
        if (codeListByPath != null && !codeListByPath.isEmpty()) {
            for (Integer code : codeListByPath) {
                int codeValue = code;
                String paramName = getParamNameByCode(codeValue);
                String paramValue = getParamValueByCode(codeValue);
                // An attribute is added only when both its name and its value are non-empty, so a
                // code with no name or no device value is skipped.
                if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
                    paramsMap.put(paramName, paramValue);
                }
            }
        }
        // The result is a filtered copy, not paramsMap itself.
        return filterByPath(path, paramsMap);
    }

    /**
     * Removes device, network and identifier keys in place, but only when DeviceUtil reports that
     * the privacy policy has not been accepted; after consent the map is left as it is.
     */
    public static void removePrivacyParams(Map<String, String> paramsMap) {
        if (PatchProxy.proxy(new Object[]{
                paramsMap
        }, null, changeQuickRedirect, true, 13312, new Class[]{
                Map.class
        }, Void.TYPE).isSupported) {
            return;
        }
        if (!DeviceUtil.getInstance().getAgreePrivacyPolicy()) {
            paramsMap.remove("mac");
            paramsMap.remove("imei");
            paramsMap.remove("android_id");
            paramsMap.remove("udid");
            paramsMap.remove("cur_buvid");
            paramsMap.remove("old_buvid");
            paramsMap.remove("bd_id");
            paramsMap.remove(KEY_BD_INFO);
            paramsMap.remove("oaid");
            paramsMap.remove("model");
            paramsMap.remove("brand");
            paramsMap.remove("dp");
            paramsMap.remove("net");
            paramsMap.remove("operators");
            paramsMap.remove("support_abis");
            paramsMap.remove("is_root");
        }
    }

    /**
     * Puts bd_info, URL-encoded as UTF-8, into a map of objects, replacing any value already
     * there. Nothing is added when the map is null, bdInfo is empty or addBDInfo is true. Any
     * exception from bdInfo or the encoding is swallowed.
     */
    public static void paramAddBDInfo(Map<String, Object> paramsMap) {
        boolean proxyResult = PatchProxy.proxy(new Object[]{
                paramsMap
        }, null, changeQuickRedirect, true, 13315, new Class[]{
                Map.class
        }, Void.TYPE).isSupported;
        if (proxyResult) {
            return;
        }
        try {
            String bdInfo = UpDataModel.bdInfo();
            if (paramsMap != null && !TextUtils.isEmpty(bdInfo) && !addBDInfo) {
                paramsMap.put(KEY_BD_INFO, URLEncoder.encode(bdInfo, "UTF-8"));
            }
        } catch (Exception ignored) {
        }
    }

    public static String getParamNameByCode(int code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                new Integer(code)
        }, null, changeQuickRedirect, true, 13309, new Class[]{
                Integer.TYPE
        }, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Names are looked up in the business scene of the attribute table.
        return AttriMapTable.getAttriNameByCode(code, Scene.BUSINESS);
    }

    public static String getParamValueByCode(int code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                new Integer(code)
        }, null, changeQuickRedirect, true, 13310, new Class[]{
                Integer.TYPE
        }, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return DeviceUtil.getInstance().getValueByCode(code);
    }

    public static String generateSign(Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                params
        }, null, changeQuickRedirect, true, 13313, new Class[]{
                Map.class
        }, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // A null or empty map signs to the empty string without calling MD5.sign.
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder sbString = new StringBuilder();
        // Keys are sorted in natural String order, so the signature does not depend on the map's
        // iteration order; for example, {b=2, a=1} gives the string "12".
        List<String> paramKeys = sortParams(params.keySet());

        for (String key : paramKeys) {
            // Matching ignores case, so a key such as "Sign" or "TOKEN" is skipped too.
            if (key == null || key.equalsIgnoreCase(PARAM_SIGN_EXCLUDE_ITEM_NAME) || key.equalsIgnoreCase(PARAM_SIGN_EXCLUDE_ITEM_DESC) || key.equalsIgnoreCase(PARAM_SIGN_EXCLUDE_FEIGN_SIGN) || key.equalsIgnoreCase(PARAM_SIGN_EXCLUDE_TOKEN) || key.equalsIgnoreCase(PARAM_SIGN_EXCLUDE_SIGN)) {
                continue;
            }
            // Only values are joined, with no keys or separators between them; a null value is
            // appended as the text "null".
            sbString.append(params.get(key));
        }

        return MD5.sign(sbString.toString(), UpDataModel.appKey);
    }

    public static List<String> sortParams(Set<String> keys) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                keys
        }, null, changeQuickRedirect, true, 13314, new Class[]{
                Set.class
        }, List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }

        // Null or empty input gives an immutable empty list; any other input gives a new sorted
        // list that the caller may change.
        if (keys == null || keys.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> paramKeys = new ArrayList<>(keys);
        Collections.sort(paramKeys);
        return paramKeys;
    }
}
