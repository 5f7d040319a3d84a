/*
 * Singleton that keeps at most one loading dialog in mProgress. createProgress and createDialog
 * first dismiss and drop any dialog already held, then make a new one that cannot be cancelled:
 * the first shows it and the second returns it for the caller to show. closeProgressDialog
 * releases the held dialog only while it is showing. destroyDialogUtils does the same and also
 * clears the singleton, so the next getInstance builds a new one. The instance methods that change
 * mProgress, except destroyDialogUtils, are synchronized on the instance.
 */
package com.calvalio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class DialogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DialogUtils mDialogUtils = null;

    /**
     * Only the most recent dialog is held; the one before it is dismissed when it is replaced.
     */
    public LoadProgressDialog mProgress;


    /**
     * 获得DialogUtils的单例.
     */
    public synchronized static DialogUtils getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13376, new Class[0], DialogUtils.class);
        if (proxyResult.isSupported) {
            return (DialogUtils) proxyResult.result;
        }
        if (null == mDialogUtils) {
            synchronized (DateUtils.class) {
                if (null == mDialogUtils) {
                    mDialogUtils = new DialogUtils();
                }
            }
        }
        return mDialogUtils;
    }

    public void destroyDialogUtils() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog progress = mProgress;
        // A held dialog that is not showing stays in mProgress.
        if (null != progress && progress.isShowing()) {
            mProgress.dismiss();
            mProgress.cancel();
            mProgress = null;
        }
        // Clearing the static field makes the next getInstance build a new instance, while this
        // instance stays usable for anyone still holding it.
        if (mDialogUtils != null) {
            mDialogUtils = null;
        }
    }

    public synchronized void closeProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A dialog from createDialog that was never shown stays held here until the next create
        // call releases it.
        if (null != mProgress && mProgress.isShowing()) {
            mProgress.dismiss();
            mProgress.cancel();
            mProgress = null;
        }
    }

    /**
     * 显示loading框
     */
    public synchronized void createProgress(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13379, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike closeProgressDialog, this releases any held dialog whether or not it is showing.
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress.cancel();
            mProgress = null;
        }
        // Shown at once; it becomes the dialog that closeProgressDialog will close.
        mProgress = new LoadProgressDialog(context, false);
        mProgress.show();
    }

    public synchronized LoadProgressDialog createDialog(final Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13380, new Class[]{Context.class}, LoadProgressDialog.class);
        if (proxyResult.isSupported) {
            return (LoadProgressDialog) proxyResult.result;
        }
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress.cancel();
            mProgress = null;
        }
        // Returned unshown; because it is held in mProgress, closeProgressDialog can dismiss it
        // once the caller has shown it.
        mProgress = new LoadProgressDialog(context, false);
        return mProgress;
    }

}
