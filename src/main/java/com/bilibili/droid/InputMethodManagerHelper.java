/*
 * Shows and hides the soft keyboard through the system InputMethodManager and does nothing when
 * that service is unavailable. tryHideSoftInput hides it for a whole Activity by targeting the
 * window's decor view.
 */
package com.bilibili.droid;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class InputMethodManagerHelper {

    /**
     * Create a softInput for {@link View}
     *
     * @see InputMethodManager#showSoftInput(View, int)
     * @param view             editView
     * @param showInputFlag    flags
     */
    public static void showSoftInput(Context context, View view, int showInputFlag) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (manager == null) {
            return;
        }

        manager.showSoftInput(view, showInputFlag);
    }

    public static void hideSoftInput(Context context, View view, int hideInputFlag) {

        // Hiding needs a window token, so a null view or one not attached to a window is ignored.
        if ((view == null) || (view.getWindowToken() == null)) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (manager == null) {
            return;
        }

        manager.hideSoftInputFromWindow(view.getWindowToken(), hideInputFlag);
    }

    public static void tryHideSoftInput(Activity act) {
        Window window = act.getWindow();
        if (window == null || window.getDecorView() == null) {
            return;
        }
        try {
            // Flag 0 asks for a plain hide. Any exception from the lookup or the hide is
            // swallowed, so callers need no error handling.
            hideSoftInput(act, window.getDecorView(), 0);
        } catch (Exception ignore) {}
    }

}
