package com.calvalio.progurad;

/** Drawing settings of a renderer; each setter returns the renderer for chaining. */
public interface Renderable {
    Renderable setColor(int color);

    Renderable setAlpha(float alpha);

    Renderable setEnabled(boolean enabled);
}
