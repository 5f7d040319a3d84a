/*
 * Lazily created singleton that builds loading dialogs that cannot be cancelled. The public
 * showProgress makes one and shows it at once, and getProgress returns one unshown for the caller
 * to show. Both go through the private showProgress, which returns null for a null context or when
 * building the dialog throws. No dialog is stored here, so each call makes a new one and the
 * caller must dismiss it.
 */
package com.calvalio.base.utils;

import android.app.Dialog;
import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class DialogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DialogUtil instance = null;

    /**
     * 获得DialogUtil的单例.
     */
    public synchronized static DialogUtil getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13372, new Class[0], DialogUtil.class);
        if (proxyResult.isSupported) {
            return (DialogUtil) proxyResult.result;
        }
        if (null == instance) {
            synchronized (DialogUtil.class) {
                if (null == instance) {
                    instance = new DialogUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 显示loading框
     */
    public void showProgress(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13373, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result, from a null context or a failed build, is skipped instead of shown.
        Dialog progress = showProgress(context, false);
        if (null != progress) {
            progress.show();
        }
    }

    /**
     * 获得loading框
     */
    public LoadProgressDialog getProgress(final Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13374, new Class[]{Context.class}, LoadProgressDialog.class);
        if (proxyResult.isSupported) {
            return (LoadProgressDialog) proxyResult.result;
        }
        // May return null, and the dialog is not shown yet.
        LoadProgressDialog progress = showProgress(context, false);
        return progress;
    }

    /**
     * Builds and configures the dialog but does not show it.
     */
    private LoadProgressDialog showProgress(Context context, boolean
            cancelable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(cancelable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13375, new Class[]{Context.class, Boolean.TYPE}, LoadProgressDialog.class);
        if (proxyResult.isSupported) {
            return (LoadProgressDialog) proxyResult.result;
        }
        if (context == null) {
            return null;
        }
        LoadProgressDialog progress;
        try {
            progress = new LoadProgressDialog(context, cancelable);
            // Back-key and outside-touch cancelling both follow the flag that is also passed to
            // the constructor.
            progress.setCancelable(cancelable);
            progress.setCanceledOnTouchOutside(cancelable);
            return progress;
        } catch (Throwable e) {
            return null;
        }
    }

}
