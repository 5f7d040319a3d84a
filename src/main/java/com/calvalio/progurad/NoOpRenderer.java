/*
 * Renderer that does nothing: drawFrame reports success without touching the canvas, refresh and
 * destroy are empty, and the colour, alpha and enabled setters ignore their values but return this
 * so chained calls still work.
 */
package com.calvalio.progurad;

import android.graphics.Canvas;

import com.base.autopathbase.ChangeQuickRedirect;

public class NoOpRenderer implements CanvasRenderer {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public boolean drawFrame(Canvas canvas) {
        return true;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public Renderable setColor(int color) {
        return this;
    }

    @Override
    public Renderable setAlpha(float alpha) {
        return this;
    }

    @Override
    public Renderable setEnabled(boolean enabled) {
        return this;
    }
}
