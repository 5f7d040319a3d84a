/*
 * Shared keys and values for the push module's tracking events and notification bundles.
 */
package com.quanono;

public class Constants {
    /**
     * Sent as eventCategory "9" when GSPushCallBackImpl logs a notification click.
     */
    public static final int DEFAULT_CATEGORY = 9;

    public static final String EVENT_PUSH_AUTH_PV = "push_auth_show";//通知弹窗pv
    public static final String EVENT_PUSH_AUTH_CLOSE = "push_auth_close";//通知弹窗关闭
    public static final String EVENT_PUSH_AUTH_CONFIRM = "push_auth_confirm";//通知弹窗前往开启

    public static final String EVENT_CLICK = "push_click_msg";//用户点击push推送消息

    public static final String PAGE_NAME = "bpush";
    public static final String MODULE_NAME = "quanono";

    /**
     * Read from the click bundle and reused as log parameter names.
     */
    public static final String TASK_ID = "task_id";//推送消息ID
    public static final String SCHEME = "scheme";//收到消息后页面跳转的地址
    public static final String FOREGROUND = "foreground";
}
