/*
 * A singleton that keeps signed-in accounts in the users table through SqlDatabase over
 * UserDbHelper. Writes serialize the whole UserInfoModel to JSON in info next to individual
 * columns. Reads parse info, then overwrite last_login, login_time, login_type and username from
 * their columns. A last_login of "1" marks the active account, a recode_state of 1 puts a row in
 * the remembered list, and login_type "5" rows feed getCachedUser. Save paths run
 * CommonTools.parseExpires and saveLoginPrefs first. saveUserWithNameAndType and updateUser also
 * run logoutAll before setting last_login on one row. Many methods catch Throwable and log it
 * under "db" instead of throwing.
 */
package com.calvalio.base.db;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.gs.general.base.service.IBLiveService;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.lib.base.api.BLKVApi;
import com.calvalio.progurad.SqlDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserDbManager {

    public static UserDbManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once with the application context. Every query, insert, update and delete in this
     * class goes through this handle.
     */
    public final SqlDatabase database = SqlDatabase.getInstance(new UserDbHelper(CommonUtils.getApplication()));

    public static UserDbManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12517, new Class[0], UserDbManager.class);
        if (result.isSupported)
            return (UserDbManager) result.result;
        // The check is repeated inside the lock so that threads racing past the outer check share
        // a single instance.
        if (instance == null) {
            synchronized (UserDbManager.class) {
                if (instance == null) {
                    instance = new UserDbManager();
                }
            }
        }
        return instance;
    }

    public final void saveLoginPrefs(UserInfoModel userinfo) {
        if (PatchProxy.proxy(new Object[]{userinfo}, this, changeQuickRedirect, false, 12518, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported)
            return;
        // These two fields are blanked on the caller's own model before the save paths serialize
        // it into info, so they are never persisted and the caller also sees them emptied.
        userinfo.backup_server = "";
        userinfo.friendly_reminder = "";
        Track.getInstance().trackLogin(userinfo.uid, userinfo.game_open_id);
        SharedPreferences rpcPrefers = BLKVApi.getBLSharedPreferences(CommonUtils.getApplication(), "rpc_info", true);
        // When no preferences object comes back, only the uid write is skipped; the Track call
        // above has already run. commit writes synchronously.
        if (rpcPrefers != null) {
            SharedPreferences.Editor editor = rpcPrefers.edit();
            editor.putString("uid", userinfo.uid);
            editor.commit();
        }
    }

    /**
     * Stores an account without changing other rows' last_login; the caller supplies isLastLogin.
     * On insert, login_type is always pass. On update it is overwritten only when pass is "5", so
     * an earlier type otherwise stays.
     */
    public void saveUser(String uid, String pass, String userName, UserInfoModel userinfo, int isLastLogin) {
        if (PatchProxy.proxy(new Object[]{uid, pass, userName, userinfo, Integer.valueOf(isLastLogin)}, this, changeQuickRedirect, false, 12519, new Class[]{String.class, String.class, String.class, UserInfoModel.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        try {
            CommonTools.parseExpires(userinfo);
            saveLoginPrefs(userinfo);
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("access_key", userinfo.access_key);
            values.put("expires", userinfo.expires);
            values.put("h5_paid_download", userinfo.h5_paid_download);
            values.put("h5_paid_download_sign", userinfo.h5_paid_download_sign);
            values.put("uname", userinfo.uname);
            values.put("face", userinfo.face);
            values.put("s_face", userinfo.s_face);
            values.put("sex", userinfo.sex);
            values.put("sign", userinfo.sign);
            values.put("tel_status", userinfo.tel_status);
            values.put("answer_status", userinfo.answer_status);
            values.put("realname_verified", userinfo.realname_verified);
            values.put("username", userName);
            values.put("last_login", isLastLogin);
            values.put("renewal_expires", userinfo.renewal_expires);
            values.put("login_time", userinfo.login_time);
            // Serialized after saveLoginPrefs has blanked backup_server and friendly_reminder, so
            // info holds the trimmed model.
            values.put("info", new Gson().toJson(userinfo));
            values.put("recode_state", 1);
            UserInfoModel userInfo = getUserByUid(uid);
            if (userInfo != null) {
                // An existing row is replaced only by a strictly newer login_time. For example, a
                // stored 1000 with an incoming 1000 returns without writing. A null or non-numeric
                // time throws NumberFormatException, which is logged below, and nothing is
                // written.
                if (Long.parseLong(userInfo.login_time) >= Long.parseLong(userinfo.login_time)) {
                    return;
                }
                if (TextUtils.equals(pass, "5")) {
                    values.put("login_type", pass);
                }
                database.update("users", values, "uid=?", new String[]{uid});
            } else {
                values.put("login_type", pass);
                database.insert("users", null, values);
            }
        } catch (Throwable th) {
            UserInfoUtils.logExData("db", th);
        }
    }

    public UserInfoModel getCachedUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12531, new Class[0], UserInfoModel.class);
        if (result.isSupported)
            return (UserInfoModel) result.result;
        try {
            // No ordering is given, so when several rows have login_type "5", SQLite decides which
            // one comes first.
            List<ContentValues> cts = database.query(false, "users", null, "login_type=?", new String[]{"5"}, null, null, null, null);
            if (cts != null && cts.size() > 0) {
                ContentValues values = cts.get(0);
                if (values.containsKey("info")) {
                    UserInfoModel userInfoModel = new Gson().fromJson(
                            values.getAsString("info"), UserInfoModel.class);
                    // Column values replace the JSON copies because these columns can change
                    // without info being rewritten. For example, markLoggedOut sets only
                    // last_login.
                    userInfoModel.last_login = values.getAsString("last_login");
                    userInfoModel.login_time = values.getAsString("login_time");
                    userInfoModel.login_type = values.getAsString("login_type");
                    userInfoModel.username = values.getAsString("username");
                    return userInfoModel;
                }
            }
        } catch (Throwable th) {
            UserInfoUtils.logExData("db", th);
        }
        return null;
    }

    /**
     * Used by saveUser, setRealnameVerified and saveUserWithNameAndType to choose between update
     * and insert. It returns null when no row matches, when the row lacks info, or when the query
     * throws.
     */
    public UserInfoModel getUserByUid(String uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 12523, new Class[]{String.class}, UserInfoModel.class);
        if (result.isSupported)
            return (UserInfoModel) result.result;
        try {
            List<ContentValues> cts = database.query(false, "users", null, "uid=?", new String[]{uid}, null, null, null, null);
            if (cts != null && cts.size() > 0) {
                ContentValues values = cts.get(0);
                if (values.containsKey("info")) {
                    UserInfoModel userInfoModel = new Gson().fromJson(
                            values.getAsString("info"), UserInfoModel.class);
                    userInfoModel.last_login = values.getAsString("last_login");
                    userInfoModel.login_time = values.getAsString("login_time");
                    userInfoModel.login_type = values.getAsString("login_type");
                    userInfoModel.username = values.getAsString("username");
                    return userInfoModel;
                }
            }
        } catch (Throwable th) {
            UserInfoUtils.logExData("db", th);
        }
        return null;
    }

    /**
     * Never returns null. It gives "" when there is no active account, when that account lacks uid
     * or access_key, or when the lookup throws.
     */
    public String getLoginUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12529, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        try {
            UserInfoModel usinfo = getLastLoginUser();
            if (usinfo != null && !TextUtils.isEmpty(usinfo.uid) && !TextUtils.isEmpty(usinfo.access_key)) {
                return usinfo.uid;
            }
            return "";
        } catch (Throwable e) {
            return "";
        }
    }

    public void logout(String headUid) {
        if (PatchProxy.proxy(new Object[]{headUid}, this, changeQuickRedirect, false, 12528, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        markLoggedOut(headUid);
    }

    /**
     * If uid has no row, model is null, the resulting exception is logged and nothing is written.
     * Only realname_verified and "info" change; other columns stay as they were. The logged-in
     * user, when it has this uid, is marked verified too.
     */
    public void setRealnameVerified(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 12524, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        try {
            // The in-memory login model is marked before the row lookup, so it changes even when
            // the lookup below fails.
            UserInfoModel loginUser = UserInfoUtils.isLogin();
            if (loginUser != null && TextUtils.equals(uid, loginUser.uid))
                loginUser.realname_verified = "1";
            UserInfoModel model = getUserByUid(uid);
            model.realname_verified = "1";
            ContentValues values = new ContentValues();
            values.put("realname_verified", "1");
            // info is rebuilt from the stored model so that its JSON agrees with the
            // realname_verified column.
            values.put("info", new Gson().toJson(model));
            database.update("users", values, "uid=?", new String[]{uid});
        } catch (Throwable th) {
            UserInfoUtils.logExData("db", th);
        }
    }

    /**
     * Only last_login changes. The row stays in the table and in the remembered list.
     */
    public void markLoggedOut(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 12525, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("last_login", "0");
            database.update("users", values, "uid=?", new String[]{uid});
            // UpDataModel is cleared only when it currently holds this uid. Other accounts' data
            // is left alone.
            clearUpDataIfCurrent(uid);
        } catch (Throwable th) {
            UserInfoUtils.logExData("db", th);
        }
    }

    public UserInfoModel getLastLoginUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12530, new Class[0], UserInfoModel.class);
        if (result.isSupported)
            return (UserInfoModel) result.result;
        try {
            // When more than one row has last_login "1", the newest comes first. login_time has
            // text affinity, so the comparison is by string; times with the same number of digits
            // order numerically.
            List<ContentValues> cts = database.query(false, "users", null, "last_login=?", new String[]{"1"}, null, null, "login_time DESC", null);
            if (cts != null && cts.size() > 0) {
                ContentValues values = cts.get(0);
                if (values.containsKey("info")) {
                    UserInfoModel userInfoModel = new Gson().fromJson(
                            values.getAsString("info"), UserInfoModel.class);
                    userInfoModel.last_login = values.getAsString("last_login");
                    userInfoModel.login_time = values.getAsString("login_time");
                    userInfoModel.login_type = values.getAsString("login_type");
                    userInfoModel.username = values.getAsString("username");
                    return userInfoModel;
                }
            }
        } catch (Throwable th) {
            UserInfoUtils.logExData("db", th);
        }
        return null;
    }

    public void logoutAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12526, new Class[0], Void.TYPE).isSupported)
            return;
        // Afterwards no row has last_login "1", so getLastLoginUser and getLoginUid find no active
        // account until a save sets one.
        try {
            getLastLoginUser();
            ContentValues values = new ContentValues();
            values.put("last_login", "0");
            // A null where clause updates every row in the table.
            database.update("users", values, null, null);
            UpDataModel.setInfo(null);
            UpDataModel.updateAdsUniqueId(null);
            // The service comes from the router by path. A result that is not an IBLiveService,
            // including null, is ignored.
            Object iBLiveService = Router.getInstance().build("/gs_live/BLiveService").navigation();
            if (iBLiveService instanceof IBLiveService) {
                ((IBLiveService) iBLiveService).closeLiveVideo();
            }
        } catch (Throwable th) {
            UserInfoUtils.logExData("db", th);
        }
    }

    public void clearLoginState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logoutAll();
    }

    /**
     * Unlike most methods here it has no catch, so anything the delete throws reaches the caller.
     */
    public void removeType5Users() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12536, new Class[0], Void.TYPE).isSupported)
            return;
        database.delete("users", "login_type=?", new String[]{"5"});
    }

    /**
     * Lists the remembered accounts, newest login_time first.
     */
    public List<UserInfoModel> getRecodeUsers() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12534, new Class[0], List.class);
        if (result.isSupported)
            return (List) result.result;
        List<UserInfoModel> userlist = new ArrayList<>();
        try {
            List<ContentValues> cts = database.query(false, "users", null, "recode_state=?",
                    new String[]{"1"}, null, null, "login_time DESC", null);
            // A null query result or a row without info throws inside the loop. The catch then
            // returns the rows read so far, possibly none.
            for (ContentValues values : cts) {
                UserInfoModel userInfoModel = new Gson().fromJson(
                        values.getAsString("info"), UserInfoModel.class);
                userInfoModel.last_login = values.getAsString("last_login");
                userInfoModel.login_time = values.getAsString("login_time");
                userInfoModel.login_type = values.getAsString("login_type");
                userInfoModel.username = values.getAsString("username");
                userlist.add(userInfoModel);
            }
        } catch (Throwable th) {
            UserInfoUtils.logExData("db", th);
        }
        return userlist;
    }

    /**
     * Takes uid out of the remembered list without deleting its row, and returns how many remain.
     * For example, 3 remembered accounts with one reset gives 2. A failure returns 0, the same
     * value as an empty list.
     */
    public int resetRecodeState(String uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 12535, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        try {
            ContentValues values = new ContentValues();
            values.put("recode_state", "0");
            database.update("users", values, "uid=?", new String[]{uid});
            return getRecodeUsers().size();
        } catch (Throwable th) {
            UserInfoUtils.logExData("db", th);
            return 0;
        }
    }

    public void saveUserWithType(String uid, String pass, UserInfoModel userinfo) {
        if (PatchProxy.proxy(new Object[]{uid, pass, userinfo}, this, changeQuickRedirect, false, 12520, new Class[]{String.class, String.class, UserInfoModel.class}, Void.TYPE).isSupported)
            return;
        // The username column is stored as "".
        saveUserWithNameAndType(uid, pass, "", userinfo);
    }

    /**
     * Makes uid the only active account. logoutAll clears every last_login and UpDataModel first,
     * then this row gets last_login 1. Unlike saveUser, there is no newer-time check: an existing
     * row is always overwritten, login_type included.
     */
    public void saveUserWithNameAndType(String uid, String pass, String userName, UserInfoModel userinfo) {
        if (PatchProxy.proxy(new Object[]{uid, pass, userName, userinfo}, this, changeQuickRedirect, false, 12521, new Class[]{String.class, String.class, String.class, UserInfoModel.class}, Void.TYPE).isSupported)
            return;
        try {
            CommonTools.parseExpires(userinfo);
            saveLoginPrefs(userinfo);
            logoutAll();
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("access_key", userinfo.access_key);
            values.put("expires", userinfo.expires);
            values.put("h5_paid_download", userinfo.h5_paid_download);
            values.put("h5_paid_download_sign", userinfo.h5_paid_download_sign);
            values.put("uname", userinfo.uname);
            values.put("face", userinfo.face);
            values.put("s_face", userinfo.s_face);
            values.put("sex", userinfo.sex);
            values.put("sign", userinfo.sign);
            values.put("tel_status", userinfo.tel_status);
            values.put("answer_status", userinfo.answer_status);
            values.put("realname_verified", userinfo.realname_verified);
            values.put("login_type", pass);
            values.put("last_login", 1);
            values.put("username", userName);
            // The time comes from GSCBaseConfig rather than the model and is stored as a decimal
            // string. The login_time inside info keeps the model's value.
            values.put("login_time", "" + GSCBaseConfig.G().u());
            values.put("renewal_expires", userinfo.renewal_expires);
            values.put("info", new Gson().toJson(userinfo));
            values.put("recode_state", 1);
            // The existence check only chooses between update and insert; both write the same
            // values.
            if (getUserByUid(uid) != null) {
                database.update("users", values, "uid=?", new String[]{uid});
            } else {
                database.insert("users", null, values);
            }
        } catch (Throwable th) {
            UserInfoUtils.logExData("db", th);
        }
    }

    public void updateUser(String uid, String loginType, UserInfoModel userinfo) {
        // Set on the caller's model so that the type lands both in the login_type column and in
        // the serialized info.
        userinfo.login_type = loginType;
        updateUser(uid, userinfo);
    }

    /**
     * Rewrites an existing row and makes it active. uid and username columns are untouched.
     */
    public void updateUser(String uid, UserInfoModel userinfo) {
        if (PatchProxy.proxy(new Object[]{uid, userinfo}, this, changeQuickRedirect, false, 12522, new Class[]{String.class, UserInfoModel.class}, Void.TYPE).isSupported)
            return;
        try {
            CommonTools.parseExpires(userinfo);
            saveLoginPrefs(userinfo);
            // Runs before the update, so when no row has this uid, every account is left without
            // last_login 1.
            logoutAll();
            ContentValues values = new ContentValues();
            values.put("access_key", userinfo.access_key);
            values.put("expires", userinfo.expires);
            values.put("renewal_expires", userinfo.renewal_expires);
            values.put("h5_paid_download", userinfo.h5_paid_download);
            values.put("h5_paid_download_sign", userinfo.h5_paid_download_sign);
            values.put("uname", userinfo.uname);
            values.put("face", userinfo.face);
            values.put("s_face", userinfo.s_face);
            values.put("sex", userinfo.sex);
            values.put("sign", userinfo.sign);
            values.put("tel_status", userinfo.tel_status);
            values.put("answer_status", userinfo.answer_status);
            values.put("realname_verified", userinfo.realname_verified);
            values.put("last_login", 1);
            values.put("login_time", "" + GSCBaseConfig.G().u());
            values.put("login_type", userinfo.login_type);
            values.put("recode_state", 1);
            values.put("info", new Gson().toJson(userinfo));
            // Affects nothing when uid has no row; no insert follows.
            database.update("users", values, "uid=?", new String[]{uid});
        } catch (Throwable th) {
            UserInfoUtils.logExData("db", th);
        }
    }

    public final void clearUpDataIfCurrent(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 12537, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        try {
            // The comparison goes through TextUtils.equals, so a null uid matches only when
            // UpDataModel also reports null.
            if (TextUtils.equals(uid, UpDataModel.getUid())) {
                UpDataModel.setInfo(null);
            }
        } catch (Throwable th) {
        }
    }
}
