/*
 * Gates the launch of MainActivity on runtime permissions. On Android M and newer it asks
 * PermissionUtils whether they are granted and requests them if not. The result callback then
 * retries once, sends the user to settings, or launches anyway. When the user comes back from
 * settings, onResume runs the check again.
 */
package com.bilibili.star.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.LinearLayout;

import com.bilibili.star.bili.MainActivity;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "PermissionActivity";
    private PermissionUtils.PermissionGrant mGrant;

    private LinearLayout layout;
    /**
     * When set while a result still lacks permissions, the app proceeds to MainActivity rather
     * than prompting again.
     */
    boolean rechecked = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.e(TAG,"PermissionActivity");
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        // Left empty; the real handling happens in onRequestPermissionsResult.
        mGrant = new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode) {

            }
        };
        Log.d(TAG,"" + Build.VERSION.SDK_INT);
        // Below API 23 permissions are granted at install time, so no runtime check is needed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            StartMainActivity();
        }
    }

    private void recheckPermission() {
        rechecked = true;
        checkPermission();
    }

    private void checkPermission() {
        Log.i(TAG,"checkPermission()");
        if (!PermissionUtils.CheckPermissions(this)) {
            PermissionUtils.requestMultiPermissions(this, mGrant);
        } else {
            StartMainActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuilder deniedPermissions = new StringBuilder();
        // Builds a newline-separated list of denied permission names for the settings prompt.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.append(permissions[i] + "\n");
            }
        }

        if (!PermissionUtils.CheckPermissions(this)) {
            // Permissions are still missing yet none were reported denied, for example with empty
            // result arrays, so the request is made once more.
            if(deniedPermissions.length() == 0 && !rechecked) {
                recheckPermission();
                rechecked = false;
            } else if (rechecked){
                StartMainActivity();
            }else {
                PermissionUtils.openSettingActivity(this, "我们需要这些权限以启动游戏\n" + deniedPermissions.toString() + "仅用于跟踪和回报bug，若无权限可能影响游戏运行。");
            }
        } else {
            StartMainActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG,"onResume()");
        // The flag is cleared here so that it triggers only one recheck per return.
        if (PermissionUtils.isToSetting) {
            PermissionUtils.isToSetting = false;
            recheckPermission();
        }
    }

    private void StartMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this gate from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
