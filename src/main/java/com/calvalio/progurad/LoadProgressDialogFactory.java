/*
 * Builds LoadProgressDialog instances through one shared factory, non-cancelable by default,
 * returning null instead of throwing when the context is null or construction fails. The factory
 * lookup and both builders defer to PatchProxy first and return its result when it is marked
 * supported.
 */
package com.calvalio.progurad;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.base.utils.LoadProgressDialog;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LoadProgressDialogFactory {

    public static LoadProgressDialogFactory instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The whole method holds the class lock, so check and creation cannot interleave; the inner
     * synchronized block takes the same lock again.
     */
    public static synchronized LoadProgressDialogFactory getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11014, new Class[0],
                LoadProgressDialogFactory.class);
        if (result.isSupported) {
            return (LoadProgressDialogFactory) result.result;
        }
        if (instance == null) {
            synchronized (LoadProgressDialogFactory.class) {
                if (instance == null) {
                    instance = new LoadProgressDialogFactory();
                }
            }
        }
        return instance;
    }

    /**
     *
     * @param ctx ctx
     * @return LoadProgressDialog
     */
    public LoadProgressDialog createLoadProgressDialog(Context ctx){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 11016,
                new Class[]{Context.class}, LoadProgressDialog.class);
        if (result.isSupported) {
            return (LoadProgressDialog) result.result;
        }
        // Defaults to a dialog that neither the back key nor an outside touch dismisses.
        return createLoadProgressDialog(ctx,false);
    }

    /**
     * 
     * @param ctx ctx
     * @param cancelable cancelable
     * @return LoadProgressDialog
     */
    public final LoadProgressDialog createLoadProgressDialog(Context ctx, boolean cancelable){
        // The boolean reaches the proxy as a Byte, 1 for true and 0 for false, while the signature
        // array lists boolean.class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, Byte.valueOf(cancelable ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 11017, new Class[]{Context.class, boolean.class}, LoadProgressDialog.class);
        if (result.isSupported) {
            return (LoadProgressDialog) result.result;
        }
        // A null context returns null without attempting construction, so callers must null-check
        // the result.
        if(ctx == null)
            return null;
        LoadProgressDialog dialog = null;
        try {
            // One flag drives the constructor, back-key cancel and outside-touch cancel; any
            // Throwable during these steps is swallowed and null returned.
            dialog = new LoadProgressDialog(ctx, cancelable);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        } catch (Throwable ignore) {
            dialog = null;
        }
        return dialog;
    }

}
