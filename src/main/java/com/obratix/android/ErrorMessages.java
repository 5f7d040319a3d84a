package com.obratix.android;

/** The SDK's texts for its own result codes. */
public class ErrorMessages {
    public static String getMessage(int code) {
        switch (code) {
            case 2001:
                return "服务器返回数据异常";
            case 3002:
                return "未登录或者登录已过期";
            case 6001:
                return "用户取消";
            case 6002:
                return "用户取消登录";
            case -1:
                return "网络请求失败，请检查网络";
            default:
                return "未知错误(" + code + ")";
        }
    }
}
