/*
 * Entry points that route callback-style activity results and permission requests through one
 * HookActivityResultFragment per activity, found by tag or added on first use.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

public class HookActivityResultUtils {

    public static HookActivityResultFragment findHookActivityResultFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        HookActivityResultFragment fragment;
        if (fm.findFragmentByTag(HookActivityResultFragment.TAG) != null) {
            fragment = (HookActivityResultFragment) fm.findFragmentByTag(HookActivityResultFragment.TAG);
        } else {
            fragment = new HookActivityResultFragment();
            // commitAllowingStateLoss lets the add go through even after the activity saved its
            // state. executePendingTransactions attaches the fragment at once, so the request that
            // follows runs on an attached fragment and a second lookup finds it by tag.
            fm.beginTransaction().add(fragment, HookActivityResultFragment.TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    public static void requestPermissions(Activity activity, String[] permissions, HookActivityResult.Callback callback) {
        findHookActivityResultFragment(activity).requestPermissions(permissions, callback);
    }

    public static void startActivityForResult(Activity activity, Intent intent, HookActivityResult.Callback callback) {
        findHookActivityResultFragment(activity).startActivityForResult(intent, callback);
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, HookActivityResult.Callback callback) {
        // Fragment overloads use the host activity's shared fragment, so results go there rather
        // than to the given fragment; a detached fragment has a null activity and the call throws.
        findHookActivityResultFragment(fragment.getActivity()).requestPermissions(permissions, callback);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, HookActivityResult.Callback callback) {
        findHookActivityResultFragment(fragment.getActivity()).startActivityForResult(intent, callback);
    }

}
