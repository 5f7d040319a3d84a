/*
 * Holds the account and session data of a logged-in user, together with the response fields it
 * inherits, and passes it between Android components as a Parcelable. writeToParcel emits every
 * field in one fixed sequence. The Parcel constructor (reached through CREATOR) and readFromParcel
 * read that same sequence back, so all three must change together. Copies come from clone, which
 * cloneModel and copy wrap; they hand back the same instance when cloning throws. clone,
 * createFromParcel, readFromParcel and writeToParcel first ask PatchProxy whether to handle the
 * call, and return its result instead of running their own body when it reports support.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class UserInfoModel extends BaseResModel implements Parcelable, Cloneable{
    /*热修复补丁重定向*/
    public static ChangeQuickRedirect changeQuickRedirect;
    /*uid*/
    public String uid;
    /*登录凭证*/
    public String access_key;
    /*登录凭证过期时间*/
    public String expires;
    /*登录凭证续期过期时间*/
    public String renewal_expires;
    /*备用服务器*/
    public String backup_server;
    /*h5是否显示支付*/
    public String h5_paid_download;
    public String h5_paid_download_sign;
    /*用户名*/
    public String uname;
    public String face;
    public String s_face;
    /*用户性别*/
    public String sex;
    /*用户签名*/
    public String sign;
    /*是否绑定手机*/
    public String tel_status;
    /*是否设置密保*/
    public String answer_status;
    /*是否弹密保红点*/
    public String remind_status;
    /*实名认证状态， 0 表示已认证， 1表示未认证， 2表示认证中*/
    public String realname_verified = "0";
    public static final String STATUS_REAL_NAME_VERIFIED = "0";
    public static final String STATUS_REAL_NAME_INVALID = "1";
    public static final String STATUS_REAL_NAME_PENDING = "2";

    /*认证姓名*/
    public String auth_name;
    /*用于换取access_key的临时票据*/
    public String feign_token;
    /*openId*/
    public String openId;
    /*防沉迷提醒语*/
    public String friendly_reminder;
    /*注销账号信息*/
    public AccountCloseInfoModel account_close_info;
    /*防沉迷信息*/
    public AntiAddictionInfoModel anti_addiction_info;
    /*本次登录的登录时间*/
    public String login_time;
    /*上次登录时间*/
    public String last_login;
    /*用户名*/
    public String username;
    /*登录方式*/
    public String login_type;
    public String h5_paid_download_sameSign;
    public String game_open_id;
    /**
     * Travels through the parcel as a single byte, 1 for true and 0 for false.
     */
    public boolean game_open_id_enable;
    /*是否是快速登录*/
    public String isAutoLogin;
    /*是否是注册*/
    public String isReg;
    /*是否是缓存启动*/
    public String isCacheLogin;
    public String is_new;

    @Override
    public UserInfoModel clone() throws CloneNotSupportedException {
        // When the proxy reports the call as supported, its result is returned and the superclass
        // clone never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12938, new Class[0], UserInfoModel.class);
        if (result.isSupported) {
            return (UserInfoModel) result.result;
        }
        // Delegates to the superclass clone, so nested objects such as account_close_info are
        // handled however that clone handles references.
        return (UserInfoModel) super.clone();
    }

    /** A copy of this model, or this model itself when it cannot be cloned. */
    public UserInfoModel cloneModel() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    /**
     * Same result as cloneModel, including the fallback to returning this.
     */
    public UserInfoModel copy() {
        return cloneModel();
    }

    /**
     * Leaves the fields declared here at their defaults: realname_verified is "0",
     * game_open_id_enable is false and the rest are null.
     */
    public UserInfoModel() {
    }

    @Override
    public int describeContents() {
        // A value of 0 tells Parcelable that the written data holds no special objects such as
        // file descriptors.
        return 0;
    }

    /**
     * Android finds this static CREATOR when rebuilding a UserInfoModel from a parcel;
     * createFromParcel hands the work to the Parcel constructor.
     */
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12940, new Class[]{Parcel.class}, UserInfoModel.class);
            if (result.isSupported) {
                return (UserInfoModel) result.result;
            }
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            // The new array has every slot set to null.
            return new UserInfoModel[size];
        }
    };

    /**
     * Refills an existing instance instead of building a new one. It must read in exactly the
     * order writeToParcel writes; one missing or extra read shifts every later field onto the
     * wrong value.
     */
    public void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12937, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        uid = in.readString();
        access_key = in.readString();
        expires = in.readString();
        renewal_expires = in.readString();
        backup_server = in.readString();
        h5_paid_download = in.readString();
        h5_paid_download_sign = in.readString();
        uname = in.readString();
        face = in.readString();
        s_face = in.readString();
        sex = in.readString();
        sign = in.readString();
        tel_status = in.readString();
        answer_status = in.readString();
        remind_status = in.readString();
        realname_verified = in.readString();
        auth_name = in.readString();
        feign_token = in.readString();
        openId = in.readString();
        friendly_reminder = in.readString();
        // Reads with the nested model's class loader so the nested type can be resolved; a null
        // written by writeParcelable comes back as null.
        account_close_info = in.readParcelable(AccountCloseInfoModel.class.getClassLoader());
        anti_addiction_info = in.readParcelable(AntiAddictionInfoModel.class.getClassLoader());
        login_time = in.readString();
        last_login = in.readString();
        username = in.readString();
        login_type = in.readString();
        h5_paid_download_sameSign = in.readString();
        // These six fields are inherited, and they sit in the stream between
        // h5_paid_download_sameSign and game_open_id.
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
        requestId = in.readString();
        game_open_id = in.readString();
        // Any nonzero byte reads as true; for example, a true flag is written as 1, 1 != 0 yields
        // true, and a false flag round-trips through 0.
        game_open_id_enable = in.readByte() != 0;
        isAutoLogin = in.readString();
        isReg = in.readString();
        isCacheLogin = in.readString();
        is_new = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // flags is boxed so it can travel in the Object array, while Integer.TYPE in the Class
        // array records the primitive parameter type.
        if (PatchProxy.proxy(new Object[]{out,new Integer(flags)}, this, changeQuickRedirect, false, 12936, new Class[]{Parcel.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        out.writeString(this.uid);
        out.writeString(this.access_key);
        out.writeString(this.expires);
        out.writeString(this.renewal_expires);
        out.writeString(this.backup_server);
        out.writeString(this.h5_paid_download);
        out.writeString(this.h5_paid_download_sign);
        out.writeString(this.uname);
        out.writeString(this.face);
        out.writeString(this.s_face);
        out.writeString(this.sex);
        out.writeString(this.sign);
        out.writeString(this.tel_status);
        out.writeString(this.answer_status);
        out.writeString(this.remind_status);
        out.writeString(this.realname_verified);
        out.writeString(this.auth_name);
        out.writeString(this.feign_token);
        out.writeString(this.openId);
        out.writeString(friendly_reminder);
        // The caller's flags are passed through unchanged to each nested model's own
        // writeToParcel.
        out.writeParcelable(account_close_info, flags);
        out.writeParcelable(anti_addiction_info, flags);
        out.writeString(this.login_time);
        out.writeString(this.last_login);
        out.writeString(this.username);
        out.writeString(this.login_type);
        out.writeString(this.h5_paid_download_sameSign);
        out.writeString(this.code);
        out.writeString(this.message);
        out.writeString(this.server_message);
        out.writeString(this.custom_message);
        out.writeString(this.timestamp);
        out.writeString(this.requestId);
        out.writeString(this.game_open_id);
        // Encodes the boolean as a single byte because the read side decodes it with readByte.
        out.writeByte((byte) (this.game_open_id_enable ? 1 : 0));
        out.writeString(isAutoLogin);
        out.writeString(isReg);
        out.writeString(isCacheLogin);
        out.writeString(is_new);
    }

    /**
     * Reads the same sequence as readFromParcel, but builds a new instance and has no proxy check
     * of its own.
     */
    public UserInfoModel(Parcel in) {
        this.uid = in.readString();
        this.access_key = in.readString();
        this.expires = in.readString();
        this.renewal_expires = in.readString();
        this.backup_server = in.readString();
        this.h5_paid_download = in.readString();
        this.h5_paid_download_sign = in.readString();
        this.uname = in.readString();
        this.face = in.readString();
        this.s_face = in.readString();
        this.sex = in.readString();
        this.sign = in.readString();
        this.tel_status = in.readString();
        this.answer_status = in.readString();
        this.remind_status = in.readString();
        this.realname_verified = in.readString();
        this.auth_name = in.readString();
        this.feign_token = in.readString();
        this.openId = in.readString();
        friendly_reminder = in.readString();
        account_close_info = in.readParcelable(AccountCloseInfoModel.class.getClassLoader());
        anti_addiction_info = in.readParcelable(AntiAddictionInfoModel.class.getClassLoader());
        this.login_time = in.readString();
        this.last_login = in.readString();
        this.username = in.readString();
        this.login_type = in.readString();
        this.h5_paid_download_sameSign = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
        this.requestId = in.readString();
        this.game_open_id = in.readString();
        this.game_open_id_enable = in.readByte() != 0;
        this.isAutoLogin = in.readString();
        this.isReg = in.readString();
        this.isCacheLogin = in.readString();
        this.is_new = in.readString();
    }
}
