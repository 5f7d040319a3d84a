/*
 * Offers one shared entry point to four stored account models: the logged-in user, the tourist
 * account, the saved name-password map and a user-info cache. getInstance creates the single
 * object, and init must run with a Context before any other method, because the models are built
 * only there and every accessor dereferences them. Reads and clears go straight to the matching
 * model.
 */
package com.calvalio.base.utils.accountmove;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

public class UserDAO {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context mContext;

    public UserModel mUserModel;

    public TouristUserModel mTouristUserModel;

    public UsernameListModel mUsernameListModel;

    public UserinfoCacheModel mUserinfoCacheModle;

    /**
     * volatile lets the unlocked first check in getInstance see a fully built object.
     */
    public static volatile UserDAO mUserDao;

    public static UserDAO getInstance() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 13536, new Class[0], UserDAO.class);
        if (patch.isSupported) {
            return (UserDAO) patch.result;
        }
        if (mUserDao == null) {
            synchronized (UserDAO.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mUserDao == null) {
                    mUserDao = new UserDAO();
                }
            }
        }
        return mUserDao;
    }

    public UserDAO init(Context context) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13537, new Class[]{Context.class}, UserDAO.class);
        if (patch.isSupported) {
            return (UserDAO) patch.result;
        }
        // This locks the same class object that getInstance uses, so building the models cannot
        // interleave with creating the instance or with another init. Calling init again replaces
        // all four models with new ones for the new context.
        synchronized (UserDAO.class) {
            mContext = context;
            mUserModel = new UserModel(context);
            mTouristUserModel = new TouristUserModel(mContext);
            mUsernameListModel = new UsernameListModel(mContext);
            mUserinfoCacheModle = new UserinfoCacheModel(mContext);
        }
        // Returning the static instance lets callers chain getInstance().init(context).
        return mUserDao;
    }

    public UserParcelable getUser() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13538, new Class[0], UserParcelable.class);
        if (patch.isSupported) {
            return (UserParcelable) patch.result;
        } else {
            // Before init, mUserModel is null and this call throws NullPointerException.
            return mUserModel.getUserinfo();
        }
    }

    public void clearAllUserinfo() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13539, new Class[0], Void.TYPE);
        if (!patch.isSupported) {
            mUserModel.clear();
        }
    }

    public void clearAllTouristInfo() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13540, new Class[0], Void.TYPE);
        if (!patch.isSupported) {
            mTouristUserModel.clear();
        }
    }

    public TouristUserParceable getTouristUserParceable() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13541, new Class[0], TouristUserParceable.class);
        if (patch.isSupported) {
            return (TouristUserParceable) patch.result;
        }
        return mTouristUserModel.getTouristUserinfo();
    }

    public Map<String, String> getUNamePwdMap() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13542, new Class[0], Map.class);
        if (patch.isSupported) {
            return (Map) patch.result;
        }
        // This hands out the map field of the holder that UsernameListModel returns, not a copy.
        return mUsernameListModel.getUNameList().mUNamepwdMap;
    }

    public void clearAllUnamePwd() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13543, new Class[0], Void.TYPE);
        if (!patch.isSupported) {
            mUsernameListModel.clear();
        }
    }

    public void clearAllUserinfoCache() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13544, new Class[0], Void.TYPE);
        if (!patch.isSupported) {
            mUserinfoCacheModle.clear();
        }
    }
}
