/*
 * Single-method listener that receives a LiveAction for live video.
 */
package com.gs.general.base.interfaces;

import com.gs.general.base.model.LiveAction;

public interface LiveVideoActionCallback {
    void onLiveVideoStateCallback(LiveAction action);
}
