/*
 * A FrameLayout that, on construction through any of its constructors, inflates the item layout
 * named by string and adds it as its only child; onViewInflated is the single hook between
 * inflation and attachment.
 */
package com.gs.general.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.ResourceUtils;

public class BLiveListItemView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BLiveListItemView(Context context) {
        this(context,null);
    }

    public BLiveListItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BLiveListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }
    public final void initView(Context context, AttributeSet attrs) {
        // When the proxy reports isSupported, the body is skipped and nothing is inflated or
        // added.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11513, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with a null root leaves the XML root's layout params unused, so addView gives
        // it FrameLayout defaults.
        View view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "gsc_layout_blive_list_item"), null);
        onViewInflated(view, context);
        addView(view);
    }
    public final void onViewInflated(View view, Context context) {
        // Nothing to bind on the inflated item.
    }
}
