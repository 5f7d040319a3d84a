package com.bilibili.star.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the game needs, how to ask for them and how to send the player to the app settings.
 */
public class PermissionUtils {
    public static final int CODE_MULTI_PERMISSION = 100;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** Set when the player was sent to the settings screen; the caller rechecks on its return. */
    public static boolean isToSetting = false;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    private static List<String> denied(Activity activity) {
        List<String> list = new ArrayList<>();
        for (String p : PERMISSIONS) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) list.add(p);
        }
        return list;
    }

    public static boolean CheckPermissions(Activity activity) {
        return denied(activity).isEmpty();
    }

    /** Asks for every permission still denied; the answer comes to the activity's onRequestPermissionsResult. */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> list = denied(activity);
        if (list.isEmpty()) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            activity.requestPermissions(list.toArray(new String[0]), CODE_MULTI_PERMISSION);
        }
    }

    public static void openSettingActivity(final Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isToSetting = true;
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).show();
    }
}
