package com.calvalio.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GSTextView extends TextView {
    public GSTextView(Context context) {
        super(context);
    }

    public GSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
