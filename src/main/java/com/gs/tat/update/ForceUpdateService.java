package com.gs.tat.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Update and review entry of the store channel: both open the game's store page. */
public class ForceUpdateService {
    static Activity activity;

    public static void initTaTSDK(Activity context, String id, String token) {
        activity = context;
    }

    /** A dialog that cannot be dismissed: update opens the store page, cancel goes to onCancel. */
    public static void doTaTUpData(final Activity context, final View.OnClickListener onCancel) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setMessage("发现新版本，请更新后继续游戏")
                // The button's own listener, set after show, opens the store and keeps the dialog.
                .setPositiveButton("更新", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancel.onClick(null);
                    }
                }).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(context);
            }
        });
    }

    public static void openReview() {
        if (activity != null) {
            openStore(activity);
        }
    }

    static void openStore(Activity context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (Exception ignored) {
        }
    }
}
