/*
 * Holds the fields of one tourist account as a Serializable record that SerializeUtils turns into
 * a stored string. copy builds a field-by-field duplicate, and toString renders most fields as
 * readable text.
 */
package com.calvalio.base.utils.accountmove;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;

public class TouristUserParceable implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fixed id keeps strings written earlier readable after fields change; altering it makes
     * readObject fail, which getTouristUserinfo sees as null and then replaces with the backup or
     * an empty object.
     */
    public static final long serialVersionUID = -7574168478161916834L;

    public long uid_long;
    public int realname_verified = 0;
    public String nickname;
    public String original_password;
    public String access_token;
    public String avatar;
    public String s_avatar;
    public String refresh_token;
    public String activation;
    public long last_login_time;
    public long expire_in;
    public boolean is_fast_reg;
    public boolean is_login;
    public long long_expire_in;

    // clone
    public TouristUserParceable copy() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13534, new Class[0], TouristUserParceable.class);
        if (patch.isSupported) {
            return (TouristUserParceable) patch.result;
        }
        // Every field is assigned, so the copy matches the source field for field; the strings are
        // shared references rather than duplicates, and String values cannot change.
        TouristUserParceable cloneTouristUser = new TouristUserParceable();
        cloneTouristUser.uid_long = uid_long;
        cloneTouristUser.realname_verified = realname_verified;
        cloneTouristUser.nickname = nickname;
        cloneTouristUser.original_password = original_password;
        cloneTouristUser.access_token = access_token;
        cloneTouristUser.avatar = avatar;
        cloneTouristUser.s_avatar = s_avatar;
        cloneTouristUser.refresh_token = refresh_token;
        cloneTouristUser.activation = activation;
        cloneTouristUser.last_login_time = last_login_time;
        cloneTouristUser.expire_in = expire_in;
        cloneTouristUser.is_fast_reg = is_fast_reg;
        cloneTouristUser.is_login = is_login;
        cloneTouristUser.long_expire_in = long_expire_in;
        return cloneTouristUser;
    }

    @Override
    public String toString() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13535, new Class[0], String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        // realname_verified and long_expire_in are left out of this text, so two objects that
        // print the same can still differ in those fields.
        return "TouristUserParceable [uid_long=" + uid_long + ", nickname="
                + nickname + ", original_password=" + original_password
                + ", access_token=" + access_token
                + ", avatar=" + avatar
                + ", s_avatar=" + s_avatar
                + ", refresh_token=" + refresh_token
                + ", activation=" + activation
                + ", last_login_time=" + last_login_time
                + ", expire_in=" + expire_in
                + ", is_fast_reg=" + is_fast_reg
                + ", is_login=" + is_login
                + "]";
    }
}
