/*
 * Maps integer error codes to user-facing text from two sources and picks one message for a failed
 * request. A static block fills a built-in table once when the class loads, and
 * loadServerErrorCodes replaces a second table from a JSON payload sent by the server.
 * resolveErrorMessage checks four sources in order: the caller's own message, the server table,
 * the built-in table, then the fallback text. Server entries therefore override built-in ones for
 * the same code. Both tables are public static mutable maps shared by every caller.
 */
package com.calvalio.base;

import android.text.TextUtils;

import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 错误码文本映射，优先使用服务端下发的 error_code 字段，否则使用静态兜底。
 */
public class ErrorCodeMessages {

    /**
     * Built-in table, filled only by the static block below; resolveErrorMessage consults it only
     * after the server table has no entry for the code.
     */
    public static final Map<Integer, String> errorMessages = new HashMap<>();

    /**
     * Server-provided table. It stays empty until loadServerErrorCodes finds an "error_code"
     * object, and it takes precedence over errorMessages for the same code.
     */
    public static final Map<Integer, String> serverErrorMessages = new HashMap<>();

    static {
        errorMessages.put(-1, "AppKey不存在或者已封禁");
        errorMessages.put(-2, "无效的登录Token(登录已过期)");
        errorMessages.put(-3, "无效的API签名(程序错误)");
        errorMessages.put(-101, "未登录");
        errorMessages.put(-102, "帐号已封禁");
        errorMessages.put(-103, "积分不足(网站功能)");
        errorMessages.put(-104, "硬币不足(网站功能)");
        errorMessages.put(-105, "与验证码不匹配");
        errorMessages.put(-201, "抽奖还未开始(网站功能)");
        errorMessages.put(-202, "抽奖已结束(网站功能)");
        errorMessages.put(-203, "(网站功能)");
        errorMessages.put(-400, "请求错误(参数不合法,请求方式不正确)");
        errorMessages.put(-403, "拒绝访问(未登录,或用户权限不足)");
        errorMessages.put(-404, "请求的内容不存在(网站功能)");
        errorMessages.put(-444, "服务端维护中");
        errorMessages.put(-500, "服务器内部错误");
        errorMessages.put(-501, "服务器数据库错误");
        errorMessages.put(-502, "服务器内部API请求错误");
        errorMessages.put(-503, "服务器调用速度过快");

        errorMessages.put(500006, "用户名或密码长度不对");
        errorMessages.put(500007, "用户名不合法");
        errorMessages.put(500005, "用户名过长");
        errorMessages.put(500008, "用户名已存在");

        errorMessages.put(-621, "邮箱格式不合法");
        errorMessages.put(500009, "邮箱已注册");

        errorMessages.put(500001, "游戏还未激活(网站功能)");
        errorMessages.put(500031, "您尚未绑定手机/邮箱，为了您的账号安全，请使用用户名密码登录");
        errorMessages.put(-624, "激活次数超过限制(网站功能)");
        errorMessages.put(500004, "密码错误次数过多");
        errorMessages.put(500003, "不存在此用户");
        errorMessages.put(500002, "密码错误");
        errorMessages.put(-628, "被泄露过的密码");

        errorMessages.put(500010, "无效的激活码");
        errorMessages.put(500011, "激活码已被使用");
        errorMessages.put(500012, "该游戏不需要激活");
        errorMessages.put(500013, "激活失败，激活码可能已被使用");
        errorMessages.put(500014, "无效的激活码");
        errorMessages.put(500015, "手机号不合法");
        errorMessages.put(500016, "手机号已存在");
        errorMessages.put(500017, "验证码发送失败");

        errorMessages.put(500018, "添加订单失败");
        errorMessages.put(500019, "用户名不存在");
        errorMessages.put(500020, "昵称或者密码过短");
        errorMessages.put(500021, "昵称过长");
        errorMessages.put(500022, "昵称已存在");

        // 重置密码
        errorMessages.put(500023, "重置密码与原密码相同");

        errorMessages.put(-1001, "(内部错误), code:-1001");
        errorMessages.put(-1002, "(内部错误), code:-1002");
        errorMessages.put(-1003, "(内部错误), code:-1003");
        errorMessages.put(-1004, "(内部错误), code:-1004");
        errorMessages.put(-1005, "(内部错误), code:-1005");
        errorMessages.put(-1006, "(内部错误), code:-1006");
        errorMessages.put(-1007, "(内部错误), code:-1007");
        errorMessages.put(-1008, "(内部错误), code:-1008");
        errorMessages.put(-1009, "(内部错误), code:-1009");
        errorMessages.put(-1010, "(内部错误), code:-1010");
        errorMessages.put(-1011, "(内部错误), code:-1011");
        errorMessages.put(-10002, "请检查网络,-10002");
        errorMessages.put(-10001, "请检查网络,-10001");
        errorMessages.put(-662, "请检查网络,-662");
        errorMessages.put(-15, "游客不能充值");
        errorMessages.put(-5, "订单参数异常");
        errorMessages.put(900001, "服务器连接错误");
        errorMessages.put(60005, "服务器繁忙，请稍后尝试（60005）");
        errorMessages.put(60006, "服务器繁忙，请稍后尝试（60006）");
        errorMessages.put(500024, "密码不安全，请立即修改密码");
        errorMessages.put(-707, "注册过频繁");
        errorMessages.put(-14, "充值已暂时关闭");
        errorMessages.put(-900, "游客注册关闭");
        errorMessages.put(500025, "今日验证码发送次数已达上限");
        errorMessages.put(900000, "服务器连接失败（900000）");
        errorMessages.put(200000, "触发风控，需要极验证/或图形验证");
        errorMessages.put(200001, "极验证失败/或图形验证失败");
        errorMessages.put(200002, "获取极验或图形验证失败");
        errorMessages.put(200003, "需要进行实名认证");
        errorMessages.put(720002, "游戏商品不存在");
        errorMessages.put(500064, "请求第三方失败");
        errorMessages.put(500061, "该账号已绑定苹果账号,请绑定其他账号");
        errorMessages.put(500063, "苹果已被绑定");
        errorMessages.put(500062, "注册成功，绑定第三方失败");
    }

    /**
     * Leaves the table unchanged when json is null or empty, fails to parse, or has no
     * "error_code" object; the old table is cleared only once that object is found. Each key must
     * be a decimal integer string such as "-101". A key that fails Integer.valueOf throws, the
     * catch swallows it, and the table keeps only the entries put before that key, in the
     * JSONObject's iteration order.
     */
    public static void loadServerErrorCodes(String json) {
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONObject root = new JSONObject(json);
            JSONObject errorCode = root.optJSONObject("error_code");
            if (errorCode == null) return;
            serverErrorMessages.clear();
            Iterator<String> keys = errorCode.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns a non-string value such as 42 into "42", so every stored value
                // is a String.
                String value = errorCode.optString(key);
                serverErrorMessages.put(Integer.valueOf(key), value);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Example: with errMsg empty, fallbackMsg "timeout" and rawErrorCode "-101" absent from the
     * server table, it returns the built-in text for -101. The same call with rawErrorCode "abc"
     * fails parsing and returns "timeout". With fallbackMsg "invalid response" instead, it returns
     * "unknown error".
     */
    public static String resolveErrorMessage(String errMsg, String fallbackMsg, String rawErrorCode) {
        try {
            // Parsing comes first, so a null or non-numeric code jumps straight to the catch and
            // skips both tables; the checks after the catch still return errMsg or the fallback.
            int code = Integer.parseInt(rawErrorCode);
            // 服务端返回的文本提示优先使用
            if (!TextUtils.isEmpty(errMsg)) {
                return errMsg;
            }
            // 其次使用服务端错误码文本
            if (serverErrorMessages.containsKey(code)) {
                return serverErrorMessages.get(code);
            }
            // 再次使用本地错误码
            if (errorMessages.containsKey(code)) {
                return errorMessages.get(code);
            }
        } catch (Throwable ignore) {
        }

        // Reached when the code is unparseable or in neither table; errMsg is checked again here
        // because the parse may have thrown before the first check.
        if (!TextUtils.isEmpty(errMsg)) {
            return errMsg;
        }
        // The literal "invalid response" is treated like an empty fallback, so it never reaches
        // the user.
        if (!TextUtils.isEmpty(fallbackMsg) && !TextUtils.equals("invalid response", fallbackMsg)) {
            return fallbackMsg;
        }
        return "unknown error";
    }

    /**
     * 获取 HttpException 的错误信息，取消操作返回空字符串。
     */
    public static String getExceptionMessage(HttpException exception) {
        // TextUtils.equals accepts null, so a null message is returned as null; only the exact
        // text "Canceled" becomes the empty string.
        String errorMsg = exception.getMessage();
        if (TextUtils.equals("Canceled", errorMsg)) {
            return "";
        }
        return errorMsg;
    }
}
