/*
 * Forwards share-related tracking events to one statically held ISocializeData sink, and builds
 * share-result events from a platform name. setISocialize must be called first, because trackData
 * drops every event while the sink is null. trackMediaData turns a platform and a result into a
 * map and sends it through trackData with the PV, SHARE_RESULT and MODULE constants.
 */
package com.base.socializelib.data;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class SocializeData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String PANEL = "panel";

    public static final String CLICK = "click";

    public static final String SHARE = "share";

    public static final String PV = "pageView";

    public static final String CANCEL = "cancel";

    public static final String SHARE_CUSTOM = "share_custom";

    public static final String SHARE_RESULT = "share_result";

    public static final String MODULE = "share";

    public static final String LOG_EVEL = "1";

    /**
     * Shared sink for all events. It is null until setISocialize is called, and a later call
     * replaces it.
     */
    public static ISocializeData iSocialize;

    public static void setISocialize(ISocializeData data) {
        iSocialize = data;
    }

    /**
     * 埋点方法
     */
    public static void trackData(String page_type, String eventname, String module, Map<String, String> map) {
        // When the PatchProxy call reports the call as supported, the body is skipped; every
        // method below opens with the same early return.
        if (PatchProxy.proxy(new Object[]{page_type, eventname, module, map}, null, changeQuickRedirect, true, 10148, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Reading the field once means the null check and the call use the same sink even if
            // setISocialize runs in between.
            ISocializeData socialize = iSocialize;
            if (socialize == null) {
                return;
            }

            // Any exception thrown by the sink is caught and dropped, so tracking never fails the
            // caller.
            socialize.trackData(page_type, eventname, module, map);
        } catch (Exception e) {
        }
    }

    public static void trackMediaData(String platform, String result) {
        if (PatchProxy.proxy(new Object[]{platform, result}, null, changeQuickRedirect, true, 10149, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("result", result);
        int i;
        // platform must not be null, since a switch on a null String throws NullPointerException,
        // and names are matched case-sensitively.
        switch (platform) {
            case "TAPTAP":
                i = 0;
                break;
            case "WEIXIN":
                i = 1;
                break;
            case "DYNAMIC":
                i = 2;
                break;
            case "WEIXIN_CIRCL":
                i = 3;
                break;
            case "QQ":
                i = 4;
                break;
            case "SINA":
                i = 5;
                break;
            case "QZONE":
                i = 6;
                break;
            default:
                i = -1;
                break;
        }
        // The index picks the type code: "QQ" gives index 4 and type "3". An unknown name gives
        // -1, so the event carries only "result".
        switch (i) {
            case 0:
                map.put("type", "7");
                break;
            case 1:
                map.put("type", "1");
                break;
            case 2:
                map.put("type", "6");
                break;
            case 3:
                map.put("type", "2");
                break;
            case 4:
                map.put("type", "3");
                break;
            case 5:
                map.put("type", "5");
                break;
            case 6:
                map.put("type", "4");
                break;
        }
        trackData(PV, SHARE_RESULT, MODULE, map);
    }
}
