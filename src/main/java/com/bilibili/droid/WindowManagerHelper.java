/*
 * Reports display facts for a context by fetching the WindowManager system service and its default
 * display. Each getter returns a neutral value when the service is missing: rotation 0, width and
 * height 0, null metrics, or a (0, 0) point.
 */
package com.bilibili.droid;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class WindowManagerHelper {
    public static Display getDefaultDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        }
        return wm.getDefaultDisplay();
    }

    public static int getRotation(Context context) {
        Display display = getDefaultDisplay(context);
        if (display == null) {
            // 0 equals Surface.ROTATION_0, so callers cannot tell a missing display from the
            // natural orientation.
            return 0;
        }
        return display.getRotation();
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics == null ? 0 : metrics.heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics == null ? 0 : metrics.widthPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        Display display = getDefaultDisplay(context);
        if (display != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Fills a fresh DisplayMetrics on each call; its sizes can leave out system decoration
            // areas, unlike getDisplayRealSize.
            display.getMetrics(metrics);
            return metrics;
        }
        return null;
    }

    public static Point getDisplayRealSize(Context context) {
        Point point = new Point();
        Display display = getDefaultDisplay(context);
        if (display == null) {
            // The new Point has x and y of 0.
            return point;
        }
        // The real size covers the whole physical display, including areas taken by system bars.
        display.getRealSize(point);
        return point;
    }
}
