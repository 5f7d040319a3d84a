/*
 * Holds one account's login record (identity, credentials, tokens, expiry times and flags) as a
 * Serializable value, so it can sit in the maps of UserinfoCache, which UserinfoCacheModel
 * serializes as a whole. copy() builds an independent duplicate and toString() renders a text
 * summary. Both first call PatchProxy.proxy and return its result when isSupported is set, running
 * their own body only otherwise.
 */
package com.calvalio.base.utils.accountmove;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;

public class UserParcelable implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Java serialization compares this value with the one in the stored bytes, so changing it
     * makes previously saved caches fail to deserialize.
     */
    public static final long serialVersionUID = -4631826264873064818L;

    public long uid_long;
    public String username;
    public String password;
    public String nickname;
    public String original_password;
    public String access_token;
    public String avatar;
    //小头像
    public String s_avatar;
    public String refresh_token;
    public String activation;
    public long last_login_time;
    public long expire_in;
    //免登录的过期时间
    public long long_expire_in;
    public boolean is_fast_reg;
    public boolean is_original_password;
    public String remember_passwrod;
    public int realname_verified = 0; // 未实名认证
    /**
     * Both h5 flags start at -1 until assigned, and copy() carries over whatever value they hold.
     */
    public int h5_paid_download = -1; // h5游戏是否可付费下载
    public int h5_paid_download_sameSign = -1; // 同签名包是否可下载
    
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13547, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The summary covers most fields but leaves out long_expire_in, remember_passwrod and
        // realname_verified.
        return "UserParcelable [uid_long=" + uid_long + ", username=" + username + ", password=" + password + ", nickname="
                                + nickname + ", original_password=" + original_password + ", access_token=" + access_token + ", avatar="
                                + avatar + ", s_avatar=" + s_avatar + ", refresh_token=" + refresh_token + ", activation=" + activation
                                + ", last_login_time=" + last_login_time + ", expire_in=" + expire_in + ", is_fast_reg=" + is_fast_reg
                                + ", is_original_password=" + is_original_password + h5_paid_download
								+ h5_paid_download_sameSign
                                + "]";
    }

    public UserParcelable copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13548, new Class[0],
                UserParcelable.class);
        if (result.isSupported) {
            return (UserParcelable) result.result;
        }
        // Copies every instance field one by one. They are all primitives or immutable Strings, so
        // reassigning a field on the copy never changes the original. A field added to the class
        // must also be added here, or the copy keeps its default.
        UserParcelable userinfo = new UserParcelable();
        userinfo.uid_long = uid_long;
        userinfo.username = username;
        userinfo.password = password;
        userinfo.nickname = nickname;
        userinfo.original_password = original_password;
        userinfo.access_token = access_token;
        userinfo.avatar = avatar;
        userinfo.s_avatar = s_avatar;
        userinfo.refresh_token = refresh_token;
        userinfo.activation = activation;
        userinfo.last_login_time = last_login_time;
        userinfo.expire_in = expire_in;
        userinfo.long_expire_in = long_expire_in;
        userinfo.is_fast_reg = is_fast_reg;
        userinfo.is_original_password = is_original_password;
        userinfo.remember_passwrod = remember_passwrod;
        userinfo.realname_verified = realname_verified;
        userinfo.h5_paid_download = h5_paid_download;
        userinfo.h5_paid_download_sameSign = h5_paid_download_sameSign;
        return userinfo;
    }
}
