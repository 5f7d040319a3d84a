/*
 * Headless fragment that lets callers pass a callback instead of a request code for activity
 * results and permission requests. Each start call draws a random code and stores the callback
 * under it in mCallbacks. The matching result handler then removes and invokes that callback, so
 * each one fires at most once and results with unknown codes are ignored.
 */
package com.calvalio.base.utils;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class HookActivityResultFragment extends Fragment {

    public static final String TAG = "HookActivityResultFragment";

    public final Random mRandomRequestCode;
    public final Map<Integer, HookActivityResult.Callback> mCallbacks;

    public HookActivityResultFragment() {
        mCallbacks = new HashMap<>();
        mRandomRequestCode = new Random();
    }

    private int generateRequestCode() {
        // Random codes in 0 to 65535, so callers never have to coordinate codes across requests.
        return mRandomRequestCode.nextInt(65536);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        HookActivityResult.Callback callback=mCallbacks.remove(Integer.valueOf(requestCode));
        if(callback!=null){
            callback.onActivityResult(resultCode,data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mCallbacks across configuration changes, so a result that
        // arrives after the activity is recreated still finds its callback.
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HookActivityResult.Callback callback = mCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onRequestPermissionsResult(permissions, grantResults);
        }
    }

    public void startActivityForResult(Intent intent, HookActivityResult.Callback callback) {
        int requestCode = generateRequestCode();
        // The callback is stored before the request is sent so that the result handler can find
        // it.
        mCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    public void requestPermissions(String[] permissions, HookActivityResult.Callback callback) {
        int requestCode = generateRequestCode();
        mCallbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }
}
