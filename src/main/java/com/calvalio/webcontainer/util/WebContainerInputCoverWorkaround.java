package com.calvalio.webcontainer.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Full-screen windows don't resize for the soft keyboard, so a page's input can end up under it:
 * while the keyboard covers over a quarter of the window, the content view is cut to the visible area.
 */
public class WebContainerInputCoverWorkaround implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View content;
    public int lastHeight;

    public WebContainerInputCoverWorkaround(View content) {
        this.content = content;
    }

    public static void assistActivity(Activity activity) {
        ViewGroup root = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        View content = root == null ? null : root.getChildAt(0);
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(new WebContainerInputCoverWorkaround(content));
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int visible = r.bottom - r.top;
        if (visible == lastHeight) return;
        lastHeight = visible;
        int full = content.getRootView().getHeight();
        content.getLayoutParams().height = full - visible > full / 4 ? visible : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
    }
}
