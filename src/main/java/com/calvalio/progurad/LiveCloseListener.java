package com.calvalio.progurad;

/** The live room closing under the viewer: forceClose when the whole live panel must go. */
public interface LiveCloseListener {
    void onForceClose(boolean forceClose, String closeReason);
}
