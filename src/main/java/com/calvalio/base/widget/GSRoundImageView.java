package com.calvalio.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A circular image, e.g. the user's avatar.
 */
public class GSRoundImageView extends GSOvalImageView {
    public GSRoundImageView(Context context) {
        super(context);
    }

    public GSRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float radius(int w, int h) {
        return Math.min(w, h) / 2f;
    }
}
