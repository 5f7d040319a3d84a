package com.obratix.android.utils;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/** A popup shown under an anchor view. */
public abstract class PopupHelper {
    public final Context context;
    public final View anchor;
    protected PopupWindow window;

    protected PopupHelper(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    protected abstract View createContent();

    public void show() {
        if (window == null) {
            window = new PopupWindow(createContent(), anchor.getWidth() > 0 ? anchor.getWidth() : android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setOutsideTouchable(true);
        }
        window.showAsDropDown(anchor);
    }

    public void cancel() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
