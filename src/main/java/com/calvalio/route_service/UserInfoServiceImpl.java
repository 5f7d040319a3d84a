/*
 * Keeps the current user's info in memory, stores and clears login records through UserDbManager,
 * and tells subscribed observers whenever the current user is set. setUserInfo stores the model,
 * then marks and notifies the shared observable. subscribe, unsubscribe and getObservable all work
 * on that one observable. The login-record methods pass straight to UserDbManager and leave the
 * in-memory user untouched.
 */
package com.calvalio.route_service;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Observable;
import java.util.Observer;

@GscModule(name = "/auth/user_info_service")
public class UserInfoServiceImpl extends BaseBridgeHandler implements UserInfoService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * java.util.Observable declares setChanged as protected, and this subclass widens it to public
     * so the service can raise the changed flag from outside.
     */
    public static class UserInfoObservable extends Observable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public synchronized void setChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16639, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.setChanged();
        }
    }
    public UserInfoObservable observable = new UserInfoObservable();
    /**
     * Only setUserInfo writes this field, and nothing loads it from the database. It stays null
     * until setUserInfo is called, and clearing login state does not reset it.
     */
    public UserInfoModel currUserInfo;

    @Override
    public void init(Context context) {

    }

    @Override
    public void setUserInfo(UserInfoModel userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 16632, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.currUserInfo = userInfo;

        if (observable != null) {
            // notifyObservers does nothing unless the changed flag is set, so this call must come
            // first. The flag is cleared again after notifying.
            observable.setChanged();
            // Each observer gets the new model, possibly null, as its update argument.
            observable.notifyObservers(userInfo);
        }
    }

    @Override
    public UserInfoModel getUserInfo() {
        return currUserInfo;
    }

    @Override
    public void clearCurrentUserLoginState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears only the stored login state; currUserInfo and the observers are left as they
        // were.
        UserDbManager.getInstance().clearLoginState();
    }

    @Override
    public void clearUserLoginStateById(String aUid) {
        if (PatchProxy.proxy(new Object[]{aUid}, this, changeQuickRedirect, false, 16634, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UserDbManager.getInstance().logout(aUid);
    }

    @Override
    public void insertLoginInfo(String logonType, UserInfoModel userInfo) {
        if (PatchProxy.proxy(new Object[]{logonType, userInfo}, this, changeQuickRedirect, false, 16635, new Class[]{String.class, UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads userInfo.uid, so a null userInfo throws NullPointerException.
        UserDbManager.getInstance().saveUserWithType(userInfo.uid, logonType, userInfo);
    }

    @Override
    public UserInfoModel queryLastLoginInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16636, new Class[0], UserInfoModel.class);
        if (proxy.isSupported) {
            return (UserInfoModel) proxy.result;
        }
        return UserDbManager.getInstance().getLastLoginUser();
    }

    @Override
    public void subscribe(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 16637, new Class[]{Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observable != null) {
            // Observable ignores an observer that was already added and throws
            // NullPointerException for a null one.
            observable.addObserver(observer);
        }
    }

    @Override
    public void unsubscribe(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 16638, new Class[]{Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    /**
     * Returns the same instance that subscribe uses, so observers added through it also receive
     * setUserInfo notifications.
     */
    @Override
    public Observable getObservable() {
        return observable;
    }
}
