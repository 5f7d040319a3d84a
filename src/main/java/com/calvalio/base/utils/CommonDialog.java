/*
 * Wraps an Android Dialog whose content is a layout given by id, with setters that return the same
 * dialog so calls can be chained. showDialog builds the dialog with a theme looked up by name and
 * shows it at once. Showing runs onCreate, which sets the layout and applies the mIsDismiss flag
 * to both outside-touch and back-key cancelling. setViewListener looks views up in that layout, so
 * it belongs after the dialog is shown. Each method first hands its arguments to PatchProxy.proxy
 * and, when the result is marked supported, returns that result instead of running its own body.
 */
package com.calvalio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CommonDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int itemLayoutId;
    public OnCloseListener mListener;
    /**
     * Read in onCreate for both outside-touch and back-key cancelling; it starts false, so a new
     * dialog cannot be dismissed either way.
     */
    public boolean mIsDismiss = false;

    /**
     * Gets the dialog and the id of the clicked view, so one listener can serve several buttons.
     */
    public interface OnCloseListener {
        public void onClick(Dialog dialog, int which);
    }

    public CommonDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        itemLayoutId = layoutId;
    }

    public static CommonDialog showDialog(Context context, int layoutId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, layoutId}, null, changeQuickRedirect, true, 13302, new Class[]{Context.class, Integer.TYPE}, CommonDialog.class);
        if (proxyResult.isSupported) {
            return (CommonDialog) proxyResult.result;
        }
        // The theme is resolved by its resource name at run time through ResourceUtil.
        CommonDialog dialog = new CommonDialog(context, ResourceUtil.getStyleId(context, "gsc_dialog_common"), layoutId);
        // show() runs onCreate, so the returned dialog already has its content view and callers
        // can wire click targets straight away.
        dialog.show();
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13303, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(itemLayoutId);
        // Both cancel modes follow the same flag at creation time.
        setCanceledOnTouchOutside(mIsDismiss);
        setCancelable(mIsDismiss);
    }

    public CommonDialog setOnTouchOutside(boolean isOutside) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isOutside ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13304, new Class[]{Boolean.TYPE}, CommonDialog.class);
        if (proxyResult.isSupported) {
            return (CommonDialog) proxyResult.result;
        }
        // Stores the flag for a later onCreate and applies outside-touch cancelling right away;
        // back-key cancelling keeps whatever onCreate set.
        mIsDismiss = isOutside;
        setCanceledOnTouchOutside(mIsDismiss);
        return this;
    }

    public CommonDialog setViewListener(OnCloseListener listener, int... ids) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener, ids}, this, changeQuickRedirect, false, 13305, new Class[]{OnCloseListener.class, int[].class}, CommonDialog.class);
        if (proxyResult.isSupported) {
            return (CommonDialog) proxyResult.result;
        }
        // Only one listener is kept, and each click handler reads mListener when clicked, so a
        // second call also changes where clicks on views wired earlier go.
        mListener = listener;
        for (int id : ids) {
            // findViewById searches the content view set in onCreate; an id not in that layout
            // returns null and this call throws. CustomClickListener drops repeat clicks that come
            // within about a second.
            findViewById(id).setOnClickListener(new CustomClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCustomClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13306, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.onClick(CommonDialog.this, v.getId());
                    }
                }
            });
        }
        return this;
    }
}
