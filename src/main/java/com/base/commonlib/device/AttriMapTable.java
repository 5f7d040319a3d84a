package com.base.commonlib.device;

/**
 * Attribute codes named by the remote attribute config, and the request parameter name of each.
 */
public class AttriMapTable {
    public static final int UDID = 1, ANDROID_ID = 2, OAID = 3, MAC = 4, IMEI = 5, BRAND = 6, MODEL = 7, OS_VER = 8,
            NET = 9, OPERATOR = 10, APP_VER = 11, VERSION_CODE = 12, ABIS = 13, DP = 14, IS_ROOT = 15, APK_SIGN = 16,
            OLD_BUVID = 17, CUR_BUVID = 18, BD_ID = 19, APP_NAME = 20, PACKAGE_NAME = 21;
    private static final String[] NAMES = {null, "udid", "android_id", "oaid", "mac", "imei", "brand", "model", "os_ver",
            "net", "operators", "app_ver", "version_code", "support_abis", "dp", "is_root", "apk_sign", "old_buvid",
            "cur_buvid", "bd_id", "app_name", "package_name"};

    public static String getAttriNameByCode(int code, Scene scene) {
        return code > 0 && code < NAMES.length ? NAMES[code] : null;
    }
}
