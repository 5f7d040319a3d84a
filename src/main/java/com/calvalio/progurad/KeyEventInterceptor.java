package com.calvalio.progurad;

import android.view.KeyEvent;
import android.view.View;

/** Takes key events before a live scene; true consumes the event. */
public interface KeyEventInterceptor {
    boolean onKeyEvent(View scene, KeyEvent event);
}
