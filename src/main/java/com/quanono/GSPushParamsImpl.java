/*
 * Supplies the push library with the application, identity values read from UpDataModel and fixed
 * feature switches; GSCPushHelper.initPush hands an instance to PushService.
 */
package com.quanono;

import android.app.Application;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.push.core.GSPushParams;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class GSPushParamsImpl implements GSPushParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The Application passed to initPush, returned as-is by getApplication.
     */
    public Application mApplication;

    public GSPushParamsImpl(Application application) {
        mApplication = application;
    }

    @Override
    public Application getApplication() {
        return mApplication;
    }


    @Override
    public String getBuvid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17577, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Read from UpDataModel on each call rather than stored, so the push library sees the
        // current value after triggerUpdateUserInfo.
        return UpDataModel.curBuvid();
    }

    @Override
    public String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17578, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getUid();
    }

    @Override
    public String getUserAccessKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17579, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getAccess_key();
    }

    /**
     * Fixed answers: library logging off, red-dot clearing and push both on, whatever the build
     * type.
     */
    @Override
    public boolean isEnableLog() {
        return false;
    }

    @Override
    public boolean isClearReddot() {
        return true;
    }

    @Override
    public boolean isEnablePush() {
        return true;
    }
}
