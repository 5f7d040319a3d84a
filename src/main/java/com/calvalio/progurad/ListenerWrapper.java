package com.calvalio.progurad;

/** Passes the state on to the given listener, if any, keeping its failures from the caller. */
public class ListenerWrapper implements PlayListener {
    public final PlayListener listener;

    public ListenerWrapper(PlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStatusChanged(boolean outOfTime, String liveState) {
        if (listener == null) return;
        try {
            listener.onStatusChanged(outOfTime, liveState);
        } catch (Throwable e) {
            LogFacade.e("LivePanel", e);
        }
    }
}
