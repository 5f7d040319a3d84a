/*
 * String constants for the QR login page: the result flags, tracking actions, page and module
 * names passed to analytics, and the scheme string for login QR codes.
 */
package com.briviza;

public class Constant {
    /**
     * These are text flags, not booleans. The activity passes the literals "1" and "2" to
     * trackData rather than these fields.
     */
    public static final String SUCCESS = "1";
    public static final String FAILED = "2";

    public static final String RETURN = "return";
    public static final String CLOSE = "close";

    public static final String LOGIN_QRCODE_SCHEME = "zallatix://portal/auth/login/qrcode";

    //    登录二维码扫码页
    public static final String PAGE_NAME_LOGIN_SCAN = "login_scan";

    public static final String LOGIN_QRCODE = "login_qrcode";

    public static final String LOGIN_SCAN_QRCODE = "login_scan_qrcode";
    public static final String LOGIN_SCAN_FAILURE = "login_scan_failure";
    public static final String LOGIN_SCAN_CANCEL = "login_scan_cancel";
    public static final String LOGIN_SCAN_AGREE = "login_scan_agree";
    public static final String LOGIN_SCAN_AUTHORIZATION = "login_scan_authorization";

    public static final String MODULE_NAME = "briviza_library";
}
