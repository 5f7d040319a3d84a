/*
 * A TextView that applies the "titleFonts" typeface from BLiveResources in its three-argument
 * constructor, which the shorter ones reach by delegation; layout passes through to TextView
 * unless the proxy intercepts it.
 */
package com.gs.general.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.BLiveResources;

public class DialogTitleView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DialogTitleView(Context context) {
        this(context,null);
    }

    public DialogTitleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DialogTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(BLiveResources.getFont("titleFonts"));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array; if isSupported,
        // super.onLayout is not called and the base layout is skipped.
        if (PatchProxy.proxy(new Object[]{new Byte(changed?(byte)1:(byte)0),new Integer(left),new Integer(top),new Integer(right),new Integer(bottom)}, this, changeQuickRedirect, false, 11607, new Class[]{Boolean.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
