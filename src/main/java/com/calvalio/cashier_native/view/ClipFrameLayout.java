/*
 * FrameLayout that clips all child drawing to a rectangle of its measured size with 12dp rounded
 * corners.
 */
package com.calvalio.cashier_native.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * 按圆角裁剪子视图的布局
 */
public class ClipFrameLayout extends FrameLayout {
    public float[] radiusArray;
    public ClipFrameLayout(Context context) {
        this(context,null);
    }
    public ClipFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ClipFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getResources().getDisplayMetrics());
        // Eight values, an x and a y radius for each of the four corners; at a display density of
        // 3, radius is 36 pixels.
        radiusArray = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
         int scrollX = getScrollX();
         int scrollY = getScrollY();
        // The rectangle is offset by the scroll position so the clip stays on the visible area
        // while content scrolls.
        RectF rectF=new RectF(scrollX, scrollY, scrollX+getMeasuredWidth(), scrollY+getMeasuredHeight());
        Path path = new Path();
        path.addRoundRect(rectF, radiusArray, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }
}
