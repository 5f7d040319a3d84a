package com.calvalio.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GSImageView extends ImageView {
    public GSImageView(Context context) {
        super(context);
    }

    public GSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
