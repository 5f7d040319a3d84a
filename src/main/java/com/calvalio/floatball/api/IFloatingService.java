package com.calvalio.floatball.api;

import android.view.Window;

import com.base.router.facade.template.IProvider;

/**
 * Shows the float ball over a window. A dialog that attaches the ball to its own window detaches
 * it again when it closes, and the ball goes back to the window it was on before.
 */
public interface IFloatingService extends IProvider {
    void attachToWindow(Window window);

    void detachToWindow();
}
