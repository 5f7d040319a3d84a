/*
 * Static gateway to an optional push library, sharing state through public static flags. initPush
 * checks that PushService can be loaded and sets isInitGSPush. Until it has, the forwarding
 * methods do nothing or return false. After init, startPush attaches the app's PushCallBack to the
 * single GSPushCallBackImpl and starts push unless startPushDefault already did. The other methods
 * forward user-info updates, foreground reports and notification checks.
 */
package com.quanono;

import android.app.Application;
import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.push.core.PushAuthHelper;
import com.gs.push.core.PushService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class GSCPushHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by initPush only when the library class loads, and checked by each forwarding method.
     */
    public static boolean isInitGSPush;//是否初始化成功
    /**
     * Keeps startPush from calling PushService.startPush again after startPushDefault has run.
     */
    public static boolean isStartDefault;//是否默认启动推送
    /**
     * Makes isNotificationAuth ask PushService only on its first call after init.
     */
    public static boolean isCheckOnlyOnce;//是否已检测过一次
    public static GSPushCallBackImpl pushCallBack;

    /**
     * 判断是否有push core lib
     */
    public static boolean checkGSPushCoreLib() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17570, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Catching Throwable covers both ClassNotFoundException and linkage errors such as
            // NoClassDefFoundError, so a missing library reads as false instead of crashing.
            Class.forName("com.gs.push.core.PushService");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static GSPushCallBackImpl getGSPushCallBackImpl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17564, new Class[0], GSPushCallBackImpl.class);
        if (result.isSupported) {
            return (GSPushCallBackImpl) result.result;
        }
        // Lazily creates one shared callback, so the listener set by startPush reaches the same
        // instance PushService was given in initPush.
        if (pushCallBack == null) {
            pushCallBack = new GSPushCallBackImpl();
        }
        return pushCallBack;
    }

    /**
     * 初始化push sdk
     *
     * @param application
     */
    public static void initPush(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 17565, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkGSPushCoreLib()) {
            // The flag is set before PushService.initPush runs, so it records that the library was
            // found, not that its init finished.
            isInitGSPush = true;//初始化成功
            PushService.initPush(new GSPushParamsImpl(application));
            PushService.setGSPushCallBack(getGSPushCallBackImpl());
        }
    }

    /**
     * 可注册push就启动
     */
    public static void startPush(PushCallBack pushCallBack) {
        if (PatchProxy.proxy(new Object[]{pushCallBack}, null, changeQuickRedirect, true, 17567, new Class[]{PushCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInitGSPush) {//初始化成功
            GSPushCallBackImpl gsPushCallBackImpl = getGSPushCallBackImpl();
            gsPushCallBackImpl.setCpPushListener(pushCallBack);
            // Example: initPush, then startPushDefault, then startPush(cb) attaches cb but skips a
            // second start because isStartDefault is already true.
            if (!isStartDefault) {
                startPushDefault();//是否需要再启动一次
            }
        }
    }

    /**
     * 启动push
     */
    public static void startPushDefault() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInitGSPush) {//初始化成功
            isStartDefault = true;
            PushService.startPush();
        }
    }

    /**
     * 更新用户信息后触发再次启动
     *
     * @param isForce 是否强制更新
     */
    public static void triggerUpdateUserInfo(boolean isForce) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 17568, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isInitGSPush) {//初始化成功
            PushService.triggerUpdateUserInfo(isForce);
        }
    }

    /**
     * 上报App状态
     */
    public static void reportForeground() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17569, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInitGSPush) {//初始化成功
            PushService.reportForeground();
        }
    }

    /**
     * 是否开启系统通知权限
     */
    public static boolean isNotificationAuth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17571, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the first call after init returns PushService's answer; later calls return false
        // without asking, which makes PushAuthServiceImpl skip the prompt from then on.
        if (isInitGSPush && !isCheckOnlyOnce) {//初始化成功
            isCheckOnlyOnce = true;
            return PushService.isNotificationAuth();
        }
        return false;
    }

    public static boolean checkNotice(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17572, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isInitGSPush) {//初始化成功
            // Unlike isNotificationAuth, this asks PushAuthHelper on every call once init has
            // happened.
            return PushAuthHelper.isNotifyEnabled(context);
        }
        return false;
    }
}
