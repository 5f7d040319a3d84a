package com.calvalio.progurad;

/** The live room's state after a heartbeat: outOfTime when the room is past its allowed living time. */
public interface PlayListener {
    void onStatusChanged(boolean outOfTime, String liveState);
}
