/*
 * A TextView whose three-argument constructor, reached by the other two, applies the "textFonts"
 * typeface; GameButton builds on it.
 */
package com.gs.general.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvalio.progurad.BLiveResources;

public class GameTextView extends TextView {
    public GameTextView(Context context) {
        this(context, null);
    }

    public GameTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it overrides any typeface from XML attributes.
        setTypeface(BLiveResources.getFont("textFonts"));
    }
}
