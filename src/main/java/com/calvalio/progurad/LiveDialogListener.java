package com.calvalio.progurad;

import com.gs.general.base.interfaces.LiveVideoActionCallback;

/** The live views opening and closing, besides the live state; listeners override what they need. */
public interface LiveDialogListener extends LiveVideoActionCallback {
    default void onLiveStart() {
    }

    default void onLiveStop() {
    }

    default void onLiveViewClosed() {
    }

    default void onLivePlayerViewOpen() {
    }

    default void onLivePlayerViewClosed() {
    }

    default void onLivePlayerViewEnterBackground() {
    }

    default void onLiveVideoListViewOpen() {
    }

    default void onLiveVideoListViewClosed() {
    }
}
