package com.obratix.android;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.utils.accountmove.TouristUserParceable;
import com.calvalio.base.utils.accountmove.UNamePwdMap;
import com.calvalio.base.utils.accountmove.UserParcelable;
import com.calvalio.base.utils.accountmove.UserinfoCache;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.model.AccountMapStore;
import com.obratix.android.model.AccountModel;
import com.obratix.android.model.UserStore;
import com.obratix.android.model.UserinfoCacheStore;

/**
 * The device's sessions: the account and tourist users in the SDK's secure store, the accounts
 * remembered for the login list, and the input rules of the account forms.
 */
public class SdkCore {
    public static final SdkCore instance = new SdkCore();
    /** Set when the SDK starts; the stores live in the application. */
    static Context appContext;

    private UserParcelable current;

    private static boolean valid(String token, long expireIn) {
        return !TextUtils.isEmpty(token) && (expireIn <= 0 || expireIn > System.currentTimeMillis() / 1000);
    }

    /** 1 when the stored account has a token that has not expired, 0 when it expired, -1 with none. */
    public int checkLoginedStatus(Context context) {
        UserParcelable user = new AccountModel(context).getUser();
        return TextUtils.isEmpty(user.access_token) ? -1 : valid(user.access_token, user.expire_in) ? 1 : 0;
    }

    public int checkTouristLoginedStatus(Context context) {
        TouristUserParceable user = new UserStore(context).getUser();
        return TextUtils.isEmpty(user.access_token) || !user.is_login ? -1 : valid(user.access_token, user.expire_in) ? 1 : 0;
    }

    public boolean checkIsLogined(Context context) {
        return checkLoginedStatus(context) == 1;
    }

    public boolean checkIsTouristLogined(Context context) {
        return checkTouristLoginedStatus(context) == 1;
    }

    /** User names: 4 to 24 letters, digits, '_' or '-'. */
    public boolean checkAccount4Bili(String account) {
        return account != null && account.matches("[A-Za-z0-9_\\-]{4,24}");
    }

    public boolean checkAccountQQ(String account) {
        return account != null && account.matches("\\d{9,11}");
    }

    public boolean checkPhone(String account) {
        return account != null && account.matches("1\\d{10}");
    }

    /** Passwords: 6 to 16 characters without blanks. */
    public boolean checkPassword(String password) {
        return password != null && password.matches("\\S{6,16}");
    }

    public void setUser(UserParcelable user) {
        current = user;
        if (user != null) {
            com.obratix.android.model.UserStore.mMid = String.valueOf(user.uid_long);
        }
    }

    public void save(UserParcelable user) {
        new AccountModel(appContext).save(user);
        setUser(user);
    }

    private static UserParcelable fill(UserParcelable user, ObraTixAuth auth) {
        UserParcelable u = user != null ? user : new UserParcelable();
        if (auth != null) {
            if (!TextUtils.isEmpty(auth.mMid)) {
                u.uid_long = Long.parseLong(auth.mMid);
            }
            u.access_token = auth.mAccessKey;
            u.refresh_token = auth.mAccessKey;
            u.nickname = auth.mUName != null ? auth.mUName : u.nickname;
            u.avatar = auth.mAvatar;
            u.s_avatar = auth.mBig_Avatar;
            u.expire_in = Long.parseLong(auth.mExpires);
            u.long_expire_in = Long.parseLong(auth.mLongExpires);
            u.realname_verified = auth.realname_verified;
            u.h5_paid_download = auth.h5_paid_download;
            u.h5_paid_download_sameSign = auth.h5_paid_download_sameSign;
        }
        u.last_login_time = System.currentTimeMillis();
        return u;
    }

    /** Stores the session the server granted for user and remembers the user for the login list. */
    public void saveSession(UserParcelable user, ObraTixAuth auth) {
        UserParcelable u = fill(user, auth);
        save(u);
        UserinfoCacheStore cacheStore = new UserinfoCacheStore(appContext);
        UserinfoCache cache = cacheStore.load();
        if (cache == null) {
            cache = new UserinfoCache();
        }
        if (!TextUtils.isEmpty(u.username)) {
            cache.mUserinfoList.put(u.username, u);
        }
        cache.mUserinfoUidList.put(String.valueOf(u.uid_long), u);
        cacheStore.putUserinfoCache(cache);
    }

    public void saveAccountSession(UserParcelable user, ObraTixAuth auth) {
        saveSession(user, auth);
    }

    public void saveUser(UserParcelable user, ObraTixAuth auth) {
        saveSession(user, auth);
    }

    /** An account login: the session, and the account with its password for the login list. */
    public void saveAuth(ObraTixAuth auth, String account, String password) {
        UserParcelable user = new UserParcelable();
        user.username = account;
        user.password = password;
        user.original_password = password;
        saveSession(user, auth);
        AccountMapStore accounts = new AccountMapStore(appContext);
        UNamePwdMap map = accounts.load();
        map.mUNamepwdMap.put(account, password);
        accounts.save(map);
    }

    public void saveAccount(ObraTixAuth auth, String account, String password) {
        saveAuth(auth, account, password);
    }

    public void loginoutUser(Context context) {
        AccountModel model = new AccountModel(context);
        UserParcelable user = model.getUser();
        user.access_token = null;
        model.save(user);
        current = null;
    }

    public void loginoutTourist(Context context) {
        UserStore store = new UserStore(context);
        TouristUserParceable tourist = store.getUser();
        tourist.is_login = false;
        store.save(tourist);
    }

    public void loginout(Context context) {
        loginoutUser(context);
        loginoutTourist(context);
    }
}
