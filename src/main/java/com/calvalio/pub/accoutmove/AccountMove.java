/*
 * Moves saved account data between the preference-backed stores (UserModel, TouristUserModel, the
 * username list and the userinfo cache) and the database behind UserDbManager. synchronousLoginNew
 * copies preferences into the database in three steps: each cached account from the username list,
 * then the tourist, then the current user. The deprecated synchronousOld copies a database record
 * back into the tourist (login_type "5") or regular user preferences, and clearTourist and
 * deleteOld clear the preference side. The copy methods are synchronized on the instance, and
 * nearly all work runs inside catch-all blocks, so a bad record silently ends that step.
 */
package com.calvalio.pub.accoutmove;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.IAccountMoveService;
import com.calvalio.base.utils.accountmove.TouristUserModel;
import com.calvalio.base.utils.accountmove.TouristUserParceable;
import com.calvalio.base.utils.accountmove.UserDAO;
import com.calvalio.base.utils.accountmove.UserModel;
import com.calvalio.base.utils.accountmove.UserParcelable;
import com.calvalio.base.utils.accountmove.UserinfoCache;
import com.calvalio.base.utils.accountmove.UserinfoCacheModel;
import com.calvalio.base.utils.accountmove.UsernameListModel;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * 用户信息操作类
 */
public class AccountMove implements IAccountMoveService {
    /**
     * Consulted by PatchProxy.proxy in the guarded methods; when the proxy reports isSupported,
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    @Deprecated
    public void clearTourist(Context context) {
        // Both clears share one catch, so if clearing the backup throws, the database clear does
        // not run either.
        try {
            // 删除游客备份缓存
            new TouristUserModel(context).clearTouristBackupData();
            // 同时清除数据库中的游客信息
            UserDAO.getInstance().init(context).clearAllTouristInfo();
        } catch (Throwable ignore) {
        }
    }

    @Override
    @Deprecated
    public void deleteOld(UserInfoModel userInfoModel, Context context) {
        try {
            // Type "5" marks a tourist, whose preference record is kept but flagged as logged out.
            // Any other type clears only the stored access token, and only when the stored uid, as
            // a decimal string, equals the model's uid, so a different saved user is left alone.
            if (TextUtils.equals(userInfoModel.login_type, "5")) {
                TouristUserParceable touristUserParceable = new TouristUserModel(context).getTouristUserinfo();
                if (touristUserParceable != null) {
                    touristUserParceable.is_login = false;
                    new TouristUserModel(context).putTouristUserinfo(touristUserParceable);
                }
            } else {
                UserParcelable userParcelable = new UserModel(context).getUserinfo();
                if (userParcelable != null && TextUtils.equals("" + userParcelable.uid_long, userInfoModel.uid)) {
                    userParcelable.access_token = null;
                    new UserModel(context).putUserinfo(userParcelable);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Runs the three copies in a fixed order; each catches its own errors, so a failure in one
     * does not stop the next. The account list is saved with last argument 0, then the tourist and
     * current user with 1, so a current user also found in the list gets a second saveUser call,
     * the later one with 1. The called methods lock the same instance, and Java monitors are
     * reentrant, so holding the lock here does not block them.
     */
    public synchronized void synchronousLoginNew(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15860, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        synchronousAccountNew(context);
        synchronousLoginTouristUserNew(context);
        synchronousLoginUserNew(context);
    }


    @Override
    @Deprecated
    public void synchronousOld(UserInfoModel lastLoginInfo, Context context) {
        // Any login_type other than "5", null included, goes to the regular user preferences.
        if (TextUtils.equals(lastLoginInfo.login_type, "5")) {
            synchronousOldTouristUser(lastLoginInfo, context);
        } else {
            synchronousOldUser(lastLoginInfo, context);
        }
    }

    /**
     * 将用户信息从preference内存放的转到数据库
     */
    private synchronized void synchronousAccountNew(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15863, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        try {
            Map<String, String> mUNamepwdMap = new UsernameListModel(context).getUNameList().mUNamepwdMap;
            UserinfoCache userinfoCache = new UserinfoCacheModel(context).getUserinfoCache();
            if (userinfoCache.mUserinfoList.size() > 0) {
                // Each saved username is looked up in the userinfo cache; names with no entry, or
                // whose entry has a uid of 0 or less, are skipped, and an empty cache skips the
                // loop altogether.
                for (String username : mUNamepwdMap.keySet()) {
                    UserParcelable userParcelable = userinfoCache.mUserinfoList.get(username);
                    if (userParcelable != null && userParcelable.uid_long > 0) {
                        UserInfoModel userInfoModel = new UserInfoModel();
                        userInfoModel.uid = "" + userParcelable.uid_long;
                        userInfoModel.login_type = "1";
                        userInfoModel.access_key = userParcelable.access_token;
                        // Numbers become decimal strings: long_expire_in goes to expires and
                        // expire_in to renewal_expires, the same mapping synchronousOldUser
                        // applies in reverse.
                        userInfoModel.expires = "" + userParcelable.long_expire_in;
                        userInfoModel.username = userParcelable.username;
                        userInfoModel.realname_verified = "" + userParcelable.realname_verified;
                        userInfoModel.face = userParcelable.avatar;
                        userInfoModel.renewal_expires = "" + userParcelable.expire_in;
                        userInfoModel.s_face = userParcelable.s_avatar;
                        userInfoModel.uname = userParcelable.nickname;
                        userInfoModel.login_time = String.valueOf(userParcelable.last_login_time);
                        UserDbManager.getInstance().saveUser(userInfoModel.uid, "1", userInfoModel.username, userInfoModel, 0);
                    }
                }
            }
        } catch (Throwable throwable) {
        }
    }


    /**
     * 将游客信息从preference中转到数据库
     */
    private synchronized void synchronousLoginTouristUserNew(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15861, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        try {
            TouristUserParceable touristUserParceable = new TouristUserModel(context).getTouristUserinfo();
            // Copies the tourist only when a stored record with an access token exists; otherwise
            // nothing is written.
            if (touristUserParceable != null && !TextUtils.isEmpty(touristUserParceable.access_token) && !TextUtils.isEmpty("" + touristUserParceable.uid_long)) {
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.uid = "" + touristUserParceable.uid_long;
                userInfoModel.login_type = "5";
                userInfoModel.access_key = touristUserParceable.access_token;
                userInfoModel.expires = "" + touristUserParceable.long_expire_in;
                userInfoModel.realname_verified = "" + touristUserParceable.realname_verified;
                userInfoModel.face = touristUserParceable.avatar;
                userInfoModel.renewal_expires = "" + touristUserParceable.expire_in;
                userInfoModel.s_face = touristUserParceable.s_avatar;
                userInfoModel.uname = touristUserParceable.nickname;
                userInfoModel.login_time = String.valueOf(touristUserParceable.last_login_time);
                // The tourist copy sets no username, so an empty one is passed.
                UserDbManager.getInstance().saveUser(userInfoModel.uid, "5", "", userInfoModel, 1);//保存登录态
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * 将用户信息从preference中转到数据库
     */
    private synchronized void synchronousLoginUserNew(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15862, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        try {
            // Same mapping as the tourist copy but with login type "1" and the username included;
            // no stored user, or an empty access token, skips the write.
            UserParcelable userinfo = new UserModel(context).getUserinfo();
            if (userinfo != null) {
                if (!TextUtils.isEmpty(userinfo.access_token) && !TextUtils.isEmpty("" + userinfo.uid_long)) {
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.uid = "" + userinfo.uid_long;
                    userInfoModel.login_type = "1";
                    userInfoModel.access_key = userinfo.access_token;
                    userInfoModel.expires = "" + userinfo.long_expire_in;
                    userInfoModel.realname_verified = "" + userinfo.realname_verified;
                    userInfoModel.face = userinfo.avatar;
                    userInfoModel.renewal_expires = "" + userinfo.expire_in;
                    userInfoModel.s_face = userinfo.s_avatar;
                    userInfoModel.uname = userinfo.nickname;
                    userInfoModel.username = userinfo.username;
                    userInfoModel.login_time = String.valueOf(userinfo.last_login_time);
                    UserDbManager.getInstance().saveUser("" + userinfo.uid_long, "1", userinfo.username, userInfoModel, 1);//保存登录态
                }
            }
        } catch (Throwable throwable) {
        }
    }


    /**
     * 将游客信息从数据库中转到preference中
     */
    @Deprecated
    private synchronized void synchronousOldTouristUser(UserInfoModel lastLoginInfo, Context context) {
        try {
            // A fresh object is filled instead of editing the stored tourist, so fields not set
            // below keep the new object's defaults.
            TouristUserParceable touristUserParceable = new TouristUserParceable();
            if (!TextUtils.isEmpty(lastLoginInfo.uid)) {
                // A non-numeric uid throws NumberFormatException and, like the cases noted below,
                // stops the write.
                touristUserParceable.uid_long = Long.parseLong(lastLoginInfo.uid);
            }
            if (!TextUtils.isEmpty(lastLoginInfo.uname)) {
                touristUserParceable.nickname = lastLoginInfo.uname;
            }
            touristUserParceable.access_token = lastLoginInfo.access_key;
            touristUserParceable.refresh_token = lastLoginInfo.access_key;//游客不存在refresh_key,置为相同值
            // Empty expiry fields keep their defaults. A non-numeric value, or an empty
            // realname_verified, throws, and nothing is written.
            if (!TextUtils.isEmpty(lastLoginInfo.renewal_expires)) {
                touristUserParceable.expire_in = Long.parseLong(lastLoginInfo.renewal_expires);
            }
            if (!TextUtils.isEmpty(lastLoginInfo.expires)) {
                touristUserParceable.long_expire_in = Long.parseLong(lastLoginInfo.expires);
            }
            touristUserParceable.avatar = lastLoginInfo.face;
            touristUserParceable.s_avatar = lastLoginInfo.s_face;
            touristUserParceable.realname_verified = Integer.valueOf(lastLoginInfo.realname_verified);
            // Marks the restored tourist as logged in; deleteOld sets the same flag to false.
            touristUserParceable.is_login = true;
            new TouristUserModel(context).putTouristUserinfo(touristUserParceable);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 将用户信息从数据库中转到preference中
     */
    @Deprecated
    private synchronized void synchronousOldUser(UserInfoModel lastLoginInfo, Context context) {
        try {
            // A fresh object again; username and nickname are set only when non-empty and
            // otherwise keep their defaults.
            UserParcelable userParcelable = new UserParcelable();
            if (!TextUtils.isEmpty(lastLoginInfo.uid)) {
                userParcelable.uid_long = Long.parseLong(lastLoginInfo.uid);
            }
            if (!TextUtils.isEmpty(lastLoginInfo.username)) {
                userParcelable.username = lastLoginInfo.username;
            }
            if (!TextUtils.isEmpty(lastLoginInfo.uname)) {
                userParcelable.nickname = lastLoginInfo.uname;
            }
            userParcelable.access_token = lastLoginInfo.access_key;
            // As with tourists, refresh_token takes the access key.
            userParcelable.refresh_token = lastLoginInfo.access_key;
            if (!TextUtils.isEmpty(lastLoginInfo.renewal_expires)) {
                userParcelable.expire_in = Long.parseLong(lastLoginInfo.renewal_expires);
            }
            if (!TextUtils.isEmpty(lastLoginInfo.expires)) {
                userParcelable.long_expire_in = Long.parseLong(lastLoginInfo.expires);
            }
            userParcelable.avatar = lastLoginInfo.face;
            userParcelable.s_avatar = lastLoginInfo.s_face;
            // Unlike the tourist path, each integer field is parsed in its own try: an empty or
            // non-numeric value, such as realname_verified "" throwing NumberFormatException,
            // leaves that field at its default and the record is still saved. Failures parsing uid
            // or the expiry values still stop the whole write.
            try {
                userParcelable.realname_verified = Integer.valueOf(lastLoginInfo.realname_verified);
            } catch (Throwable throwable) {
            }

            try {
                userParcelable.h5_paid_download = Integer.valueOf(lastLoginInfo.h5_paid_download);
            } catch (Throwable throwable) {
            }

            try {
                userParcelable.h5_paid_download_sameSign = Integer.valueOf(lastLoginInfo.h5_paid_download_sameSign);
            } catch (Throwable throwable) {
            }

            // Reached only when uid and both expiry values parsed or were empty.
            new UserModel(context).putUserinfo(userParcelable);
        } catch (Throwable throwable) {
        }
    }
}
