/*
 * Applies per-URL screen orientation and window sizing for a WebContainerFragment. The fragment
 * calls setWindowSize, setCommonWebView and setUrl in turn. Once a view and a non-empty url are
 * both set, the helper registers itself as the view's attach listener and rotates the activity if
 * the url has a device_orientation query parameter, saving the earlier requested orientation in a
 * static map. On attach it posts itself to the view, and run() calls back the fragment's
 * adjustContainerSize. On detach it either finishes a WebContainerActivity or restores the saved
 * orientation, then unregisters.
 */
package com.calvalio.webcontainer;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class WebViewOrientationHelper implements Runnable, View.OnAttachStateChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ORIENTATION = "device_orientation";
    public static final String PORTRAIT = "portrait";
    public static final String LANDSCAPE = "landscape";
    /**
     * Shared by every helper and keyed weakly by activity. It holds the requested orientation from
     * before the first rotation, and restore removes that entry.
     */
    public static final WeakHashMap<Activity, Integer> orientationWeakHashMap = new WeakHashMap<>();
    public CommonWebView commonWebView;
    public String url;
    public WeakReference<WebContainerFragment> fragment;
    public Integer size;
    public String width;
    public String height;

    public String getUrl() {
        return url;
    }

    private Activity getCurrentActivity() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17207, new Class[]{}, Activity.class);
        if (patchProxyResult.isSupported) {
            return (Activity) patchProxyResult.result;
        }
        Activity activity = null;
        // Prefers the fragment's own activity and falls back to CommonUtils.getCurrentActivity
        // when the fragment is collected or detached.
        if (fragment != null && fragment.get() != null && fragment.get().getActivity() != null) {
            activity = fragment.get().getActivity();
        }
        if (activity == null) {
            activity = CommonUtils.getCurrentActivity();
        }
        return activity;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17205, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commonWebView == null) {
            return;
        }
        if (getCurrentActivity() == null) {
            return;
        }
        // Posting defers run() to the view's message queue instead of sizing the container inside
        // the attach callback.
        commonWebView.post(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17206, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commonWebView != null) {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                // Class names are compared exactly, so only a WebContainerActivity itself is
                // finished; a subclass or any other host gets its orientation restored instead.
                if (WebContainerActivity.class.getName().equals(currentActivity.getClass().getName())) {
                    currentActivity.finish();
                } else {
                    restore(currentActivity);
                }
            }
            commonWebView.removeOnAttachStateChangeListener(this);
        }
    }

    public void restore(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17203, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Removing the entry makes restore one-shot: a second call finds nothing and leaves the
        // orientation unchanged.
        Integer integer = orientationWeakHashMap.remove(activity);
        if (integer != null) {
            activity.setRequestedOrientation(integer);
        }
    }

    public void rotate(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 17202, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // An existing entry wins over the live value. For example, if the activity starts at -1, a
        // portrait rotation stores -1, and a later landscape rotation stores -1 again rather than
        // the portrait value, so restore returns to -1.
        int currentOrientation = orientationWeakHashMap.containsKey(activity) ? orientationWeakHashMap.get(activity) : activity.getRequestedOrientation();
        try {
            Uri uri = Uri.parse(url);
            String param = uri.getQueryParameter(ORIENTATION);
            // Only the exact values "portrait" and "landscape" change the orientation and record
            // the old one; any other value leaves both untouched.
            if (!TextUtils.isEmpty(param)) {
                if (param.equals(PORTRAIT)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    orientationWeakHashMap.put(activity, currentOrientation);
                } else if (param.equals(LANDSCAPE)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    orientationWeakHashMap.put(activity, currentOrientation);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17204, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (commonWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // size stays null until setWindowSize runs, and the weak fragment reference may
            // already be cleared; in either case nothing is resized. Any exception from the resize
            // is swallowed.
            if (null != size) {
                if (fragment != null) {
                    if (fragment.get() != null) {
                        fragment.get().adjustContainerSize(size, width, height);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void setCommonWebView(CommonWebView commonWebView) {
        if (PatchProxy.proxy(new Object[]{commonWebView}, this, changeQuickRedirect, false, 17200, new Class[]{CommonWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view is stored even when url is still empty. Whichever of this method and setUrl
        // runs with both set does the listener registration and rotation.
        this.commonWebView = commonWebView;
        if (commonWebView == null || TextUtils.isEmpty(url)) {
            return;
        }

        try {
            commonWebView.addOnAttachStateChangeListener(this);
            Uri uri = Uri.parse(url);
            String orientation = uri.getQueryParameter(ORIENTATION);
            if (!TextUtils.isEmpty(orientation)) {
                rotate(getCurrentActivity(), url);
            }
        } catch (Exception e) {

        }
    }

    public void setUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 17201, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.url = url;
        if (commonWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            commonWebView.addOnAttachStateChangeListener(this);
            Uri uri = Uri.parse(url);
            String orientation = uri.getQueryParameter(ORIENTATION);
            if (!TextUtils.isEmpty(orientation)) {
                rotate(getCurrentActivity(), url);
            }
        } catch (Exception e) {

        }
    }

    public void setWindowSize(WebContainerFragment webContainerFragment, int windowSize, String container_width, String container_height) {
        if (PatchProxy.proxy(new Object[]{webContainerFragment, windowSize, container_width, container_height}, this, changeQuickRedirect, false, 17199, new Class[]{WebContainerFragment.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fragment is held weakly, so the helper does not keep it alive after the fragment is
        // released.
        this.fragment = new WeakReference<>(webContainerFragment);
        size = windowSize;
        width = container_width;
        height = container_height;
    }
}
