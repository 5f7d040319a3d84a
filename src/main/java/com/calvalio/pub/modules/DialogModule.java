/*
 * Shows a modal alert dialog built from a JSON config and reports which button was pressed through
 * a bridge callback. The three public entry points parse the JSON into DialogConfig with Gson and
 * differ only in showLeftBtn. showAlertDialog keeps the parsed value, the default variant forces
 * it on, and the one-button variant forces it off. showDialog then inflates the layout, resolves
 * the style and views by name through ResourceUtil, and wires the buttons.
 */
package com.calvalio.pub.modules;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.calvalio.base.utils.ResourceUtil;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 动态弹框
 */
@GscModule(name = DialogModule.NAME)
public class DialogModule extends BaseBridgeHandler {

    public static final String NAME="GscDialogModule";

    /**
     * Gson target for the config JSON. Fields missing from the JSON stay null, and a missing
     * isShowLeftBtn leaves showLeftBtn false.
     */
    public static class DialogConfig {
        @SerializedName(value = "title")
        public String title;
        @SerializedName(value = "msg")
        public String msg;
        @SerializedName(value = "isShowLeftBtn")
        public boolean showLeftBtn;
        @SerializedName(value = "leftBtnTitle")
        public String leftBtnTitle;
        @SerializedName(value = "rightBtnTitle")
        public String rightBtnTitle;
    }

    public void showAlertDialog(Context context,String config, final IBridgeHandler.BridgeCallback callback) {
        showDialog(context, new Gson().fromJson(config, DialogConfig.class), callback);
    }

    public void showDefaultAlertDialog(Context context,String config, IBridgeHandler.BridgeCallback callback) {
        DialogConfig dialogConfig = new Gson().fromJson(config, DialogConfig.class);
        dialogConfig.showLeftBtn = true;
        showDialog(context, dialogConfig, callback);
    }

    public void showAlertDialogWithOneBtn(Context context, String config, final IBridgeHandler.BridgeCallback callback) {
        DialogConfig dialogConfig = new Gson().fromJson(config, DialogConfig.class);
        dialogConfig.showLeftBtn = false;
        showDialog(context, dialogConfig, callback);
    }

    public final void showDialog(final Context context, DialogConfig config, final IBridgeHandler.BridgeCallback callback) {
        // A Dialog needs an Activity context to show. Any other context gets code "1" through the
        // callback, and no dialog is built.
        if (context == null || !(context instanceof Activity)) {
            callback.onResult("{\"code\":\"1\",\"message\":\"current context has problem\"}");
            return;
        }
        // Style, layout and view ids are looked up by resource name at runtime, so renaming any of
        // those resources breaks these lookups.
        final Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context,"GscAlertDialog"));
        View dialogView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"gsc_dialog_alert"), null, false);
        TextView title = (TextView) dialogView.findViewById(ResourceUtil.getId(context,"tv_gsc_dialog_alert_title"));
        title.setText(config.title);
        TextView content = (TextView) dialogView.findViewById(ResourceUtil.getId(context,"tv_gsc_dialog_alert_msg"));
        content.setText(config.msg);

        TextView cancel = (TextView) dialogView.findViewById(ResourceUtil.getId(context,"btn_gsc_dialog_alert_cancel"));
        // A shown left button dismisses the dialog and reports "1". A hidden one is set GONE,
        // which leaves confirm as the only way to close the dialog.
        if (config.showLeftBtn) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null){
                        callback.onResult(new InvocationResultBean("1").toString());
                    }

                }
            });
            // An empty or missing title keeps the text the layout gives the button. The same holds
            // for confirm below.
            if (!TextUtils.isEmpty(config.leftBtnTitle)) {
                cancel.setText(config.leftBtnTitle);
            }
        } else {
            cancel.setVisibility(View.GONE);
        }

        TextView confirm = (TextView) dialogView.findViewById(ResourceUtil.getId(context,"btn_gsc_dialog_alert_confirm"));
        if (!TextUtils.isEmpty(config.rightBtnTitle)) {
            confirm.setText(config.rightBtnTitle);
        }
        // Confirm always gets a listener and reports "2", distinct from cancel's "1", so the
        // caller can tell the two apart.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();



                if (callback != null){
                    callback.onResult(new InvocationResultBean("2").toString());
                }

            }
        });

        // Back press and outside touches cannot dismiss the dialog, so the callback fires only
        // from a button.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }

}
