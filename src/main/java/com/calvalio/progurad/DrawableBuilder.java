package com.calvalio.progurad;

import android.graphics.drawable.GradientDrawable;

import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.DensityUtil;

/** A rectangle drawable: fill, stroke (width in dp) and corner radius (dp). */
public class DrawableBuilder {
    private final GradientDrawable drawable = new GradientDrawable();
    private float strokeWidth;
    private int strokeColor;

    public DrawableBuilder solidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public DrawableBuilder setColor(int color) {
        return solidColor(color);
    }

    public DrawableBuilder setRadius(float dp) {
        drawable.setCornerRadius(DensityUtil.dip2px(CommonUtils.getApplication(), dp));
        return this;
    }

    public DrawableBuilder strokeWidth(float dp) {
        strokeWidth = dp;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public GradientDrawable build() {
        if (strokeWidth > 0) drawable.setStroke(DensityUtil.dip2px(CommonUtils.getApplication(), strokeWidth), strokeColor);
        return drawable;
    }
}
