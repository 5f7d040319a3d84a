/*
 * Holds the configuration the server returns as public string fields, mostly "0"/"1" switches and
 * endpoint addresses. It implements Parcelable so the object can be passed between Android
 * components. writeToParcel writes every field in one fixed order. The Parcel constructor used by
 * CREATOR and readFromParcel read them back in that same order, so all three lists must change
 * together. The inherited response fields travel in the middle of that stream, and the nested
 * QuickConfigInfo repeats the pattern for its own seven strings.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Field initializer defaults survive only on the no-arg constructor path. The Parcel constructor
 * and readFromParcel reassign every field, to null if null was written.
 */
public class ConfigResModel extends BaseResModel implements Parcelable {
    /**
     * Switches are kept as text such as "1" or "0" rather than booleans, so callers compare
     * strings and must allow for null after unparceling.
     */
    public String config_https = "1";
    public String config_dns = "1";
    public String config_waterMark = "0";
    public String config_realname = "0";
    /**
     * Default prompt text for accounts without real-name verification, used until a server or
     * parcel value replaces it.
     */
    public String auth_content = "根据国家规定，未实名账号的游戏体验时长不得超过60分钟，且不可进行游戏内充值。请尽快完成实名认证，获得完整游戏体验。";
    public String config_apple_login_switch = "0";
    /**
     * Dotted version string that starts at 0.0.0 until a real value is received.
     */
    public String effective_agreement_version = "0.0.0";
    public String gjoa_lasted_version = "0";
    public String joint_operation_agreement = "0";
    public String config_login_realname = "1";          // 1、不强制：允许试玩 2、强制实名
    public String agreement_status = "0";              //是否更新隐私协议   0  不更新版本  1.更新版本，全部重新签署 ，2.更新版本，部分重新签署

    /**
     * Unlike the switches above, game_name and cp_name have no initializer and are null on a fresh
     * instance.
     */
    public String game_name;

    public String cp_name;

    // 用户登录注册页面功能配置
    public String config_tourist_register = "1";        // 0：取消游客登录  1：开启游客登录
    public String config_namepwd_register = "0";        // 0：取消用户名密码注册  1：开启用户名密码注册
    public String config_login_android_https = "1";     // Android HTTPS请求开关 0：关闭 1：开启
    public String config_pay_android_https = "1";       // Android HTTPS请求开关 0：关闭 1：开启
    public String config_reg_android_https = "1";       // Android HTTPS请求开关 0：关闭 1：开启
    /**
     * Default address of the binding page; only the no-arg constructor keeps it, since both parcel
     * readers overwrite it.
     */
    public String account_phone_mail_bind =
            "https://passport.bilibili.com/account/game/mobile/security.html#/safety";    //邮箱、手机绑定地址
    public String account_security =
            "https://passport.bilibili.com/account/game/mobile/security.html#/";         //账号中心地址

    /**
     * These four verification endpoints start as fixed HTTPS addresses and are replaced wholesale
     * on unparceling, never merged with the defaults.
     */
    public String config_risk_verify_url = "https://game.bilibili.com/sdk/geetest/";                           // 风控验证Url V3
    public String config_risk_verify_url_pay = "https://game.bilibili.com/sdk/gamepay";                        // 交易风控进行验证 v3
    public String config_geetest_url="https://game.bilibili.com/sdk/geetest_v2/";                               // 风控验证 v2
    public String config_img_url = "https://api.bilibili.com/x/recaptcha/img";                                  // 静态图风控

    public String cooperation_mode = "0"; // 0.本地渠道包，1.融合渠道包，2.资源渠道包
    public String agreement_mode = "0";

    /**
     * From here on, fields have no initializer and stay null until filled. http_list and
     * http_lists are two distinct fields, each parceled at its own position.
     */
    public String config_gameinfoc;
    public String http_list;
    public String http_lists;
    public String config_login_http;
    public String config_login_https;
    public String config_pay_http;
    public String config_pay_https;
    public String config_reg_http_list;
    public String config_reg_https_list;


    public String device_fingerprint_scope;

    //idc交易域名开关
    public String idc_pay_host;
    public String idc_pay_host_sh;
    public String idc_pay_host_gz;

    public String login_option;

    /**
     * Declared with crule_ver first, but the parcel stream carries crule before crule_ver; stream
     * order, not declaration order, is what must stay aligned.
     */
    public String crule_ver;
    public String crule;

    /**
     * Kept as one raw string; this class stores no QuickConfigInfo field of its own.
     */
    public String config_quick_login;

    /**
     * Parcelable holder for the quick-login switch, its limit and the carrier credentials, all
     * strings written and read in one shared order.
     */
    public static class QuickConfigInfo implements Parcelable {
        public String quick_login_switch;
        public String quick_login_limit;
        public String unicom_apikey;
        public String mobile_appid;
        public String mobile_appkey;
        public String telecom_appid;
        public String telecom_appsecret;


        /**
         * Refills an existing instance, reading in exactly the order writeToParcel writes. It
         * duplicates the Parcel constructor, so a change to one must be mirrored in the other.
         */
        public void readFromParcel(Parcel in) {
            quick_login_switch = in.readString();
            quick_login_limit = in.readString();
            unicom_apikey = in.readString();
            mobile_appid = in.readString();
            mobile_appkey = in.readString();
            telecom_appid = in.readString();
            telecom_appsecret = in.readString();
        }

        public QuickConfigInfo() {
        }

        /**
         * Returns 0 because only strings are written and no file descriptors are carried.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(quick_login_switch);
            dest.writeString(quick_login_limit);
            dest.writeString(unicom_apikey);
            dest.writeString(mobile_appid);
            dest.writeString(mobile_appkey);
            dest.writeString(telecom_appid);
            dest.writeString(telecom_appsecret);
        }

        /**
         * The Android Parcelable contract requires this: the framework calls createFromParcel to
         * rebuild an instance and newArray to allocate typed arrays.
         */
        public static final Creator<QuickConfigInfo> CREATOR = new Creator<QuickConfigInfo>() {
            @Override
            public QuickConfigInfo createFromParcel(Parcel in) {
                return new QuickConfigInfo(in);
            }

            @Override
            public QuickConfigInfo[] newArray(int size) {
                return new QuickConfigInfo[size];
            }
        };

        public QuickConfigInfo(Parcel in) {
            quick_login_switch = in.readString();
            quick_login_limit = in.readString();
            unicom_apikey = in.readString();
            mobile_appid = in.readString();
            mobile_appkey = in.readString();
            telecom_appid = in.readString();
            telecom_appsecret = in.readString();
        }
    }

    /**
     * Overwrites every field of this instance, including the inherited response fields, in
     * writeToParcel's order. Reading a parcel written with a different layout shifts every later
     * field into the wrong variable.
     */
    public void readFromParcel(Parcel in) {
        config_https = in.readString();
        config_dns = in.readString();
        config_waterMark = in.readString();
        config_realname = in.readString();
        auth_content = in.readString();
        config_apple_login_switch = in.readString();
        effective_agreement_version = in.readString();

        gjoa_lasted_version = in.readString();
        joint_operation_agreement = in.readString();
        config_login_realname = in.readString();
        agreement_status = in.readString();
        game_name = in.readString();
        cp_name = in.readString();

        config_tourist_register = in.readString();
        config_namepwd_register = in.readString();
        config_login_android_https = in.readString();
        config_pay_android_https = in.readString();
        config_reg_android_https = in.readString();
        account_phone_mail_bind = in.readString();
        account_security = in.readString();

        config_risk_verify_url = in.readString();
        config_risk_verify_url_pay = in.readString();
        config_geetest_url = in.readString();
        config_img_url = in.readString();

        cooperation_mode = in.readString();
        agreement_mode = in.readString();
        config_gameinfoc = in.readString();
        http_list = in.readString();
        http_lists = in.readString();
        config_login_http = in.readString();
        config_login_https = in.readString();

        config_pay_http = in.readString();
        config_pay_https = in.readString();
        config_reg_http_list = in.readString();
        config_reg_https_list = in.readString();

        device_fingerprint_scope = in.readString();

        idc_pay_host = in.readString();
        idc_pay_host_sh = in.readString();
        idc_pay_host_gz = in.readString();

        login_option = in.readString();
        // The inherited response fields sit between login_option and crule in the stream. Moving
        // them here without also moving them in writeToParcel and the constructor misaligns
        // everything after them.
        code = in.readString();
        message = in.readString();
        server_message = in.readString();

        custom_message = in.readString();
        timestamp = in.readString();
        requestId = in.readString();

        crule = in.readString();
        crule_ver = in.readString();

        // Last value in the stream; a new field is safest appended after it in all three methods
        // at once.
        config_quick_login = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(config_https);
        dest.writeString(config_dns);
        dest.writeString(config_waterMark);
        dest.writeString(config_realname);
        dest.writeString(auth_content);
        dest.writeString(config_apple_login_switch);
        dest.writeString(effective_agreement_version);

        dest.writeString(gjoa_lasted_version);
        dest.writeString(joint_operation_agreement);
        dest.writeString(config_login_realname);
        dest.writeString(agreement_status);
        dest.writeString(game_name);
        dest.writeString(cp_name);

        dest.writeString(config_tourist_register);
        dest.writeString(config_namepwd_register);
        dest.writeString(config_login_android_https);
        dest.writeString(config_pay_android_https);
        dest.writeString(config_reg_android_https);
        dest.writeString(account_phone_mail_bind);
        dest.writeString(account_security);

        dest.writeString(config_risk_verify_url);
        dest.writeString(config_risk_verify_url_pay);
        dest.writeString(config_geetest_url);
        dest.writeString(config_img_url);

        dest.writeString(cooperation_mode);
        dest.writeString(agreement_mode);
        dest.writeString(config_gameinfoc);
        dest.writeString(http_list);
        dest.writeString(http_lists);
        dest.writeString(config_login_http);
        dest.writeString(config_login_https);

        dest.writeString(config_pay_http);
        dest.writeString(config_pay_https);
        dest.writeString(config_reg_http_list);
        dest.writeString(config_reg_https_list);
        dest.writeString(device_fingerprint_scope);

        dest.writeString(idc_pay_host);
        dest.writeString(idc_pay_host_sh);
        dest.writeString(idc_pay_host_gz);

        dest.writeString(login_option);
        // The inherited response fields are written here, after login_option, matching both
        // readers.
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);

        dest.writeString(custom_message);
        dest.writeString(timestamp);
        dest.writeString(requestId);

        dest.writeString(crule);
        dest.writeString(crule_ver);

        dest.writeString(config_quick_login);
    }

    /**
     * Keeps all field initializer defaults; fields without an initializer stay null.
     */
    public ConfigResModel() {
    }

    /**
     * Field initializers run first, but every defaulted field is then reassigned from the parcel,
     * so the defaults never survive this path.
     */
    public ConfigResModel(Parcel in) {
        config_https = in.readString();
        config_dns = in.readString();
        config_waterMark = in.readString();
        config_realname = in.readString();
        auth_content = in.readString();
        config_apple_login_switch = in.readString();
        effective_agreement_version = in.readString();

        gjoa_lasted_version = in.readString();
        joint_operation_agreement = in.readString();
        config_login_realname = in.readString();
        agreement_status = in.readString();
        game_name = in.readString();
        cp_name = in.readString();

        config_tourist_register = in.readString();
        config_namepwd_register = in.readString();
        config_login_android_https = in.readString();
        config_pay_android_https = in.readString();
        config_reg_android_https = in.readString();
        account_phone_mail_bind = in.readString();
        account_security = in.readString();

        config_risk_verify_url = in.readString();
        config_risk_verify_url_pay = in.readString();
        config_geetest_url = in.readString();
        config_img_url = in.readString();

        cooperation_mode = in.readString();
        agreement_mode = in.readString();
        config_gameinfoc = in.readString();
        http_list = in.readString();
        http_lists = in.readString();
        config_login_http = in.readString();
        config_login_https = in.readString();

        config_pay_http = in.readString();
        config_pay_https = in.readString();
        config_reg_http_list = in.readString();
        config_reg_https_list = in.readString();

        device_fingerprint_scope = in.readString();

        idc_pay_host = in.readString();
        idc_pay_host_sh = in.readString();
        idc_pay_host_gz = in.readString();

        login_option = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();

        custom_message = in.readString();
        timestamp = in.readString();
        requestId = in.readString();


        crule = in.readString();
        crule_ver = in.readString();

        config_quick_login = in.readString();
    }

    /**
     * The framework uses this to rebuild instances through the Parcel constructor, not through
     * readFromParcel.
     */
    public static final Creator<ConfigResModel> CREATOR = new Creator<ConfigResModel>() {
        @Override
        public ConfigResModel createFromParcel(Parcel in) {
            return new ConfigResModel(in);
        }

        @Override
        public ConfigResModel[] newArray(int size) {
            return new ConfigResModel[size];
        }
    };
}
