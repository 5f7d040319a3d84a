package com.base.trackingdata.mq;

import com.base.trackingdata.Track;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.report.ReportTrackInfo;
import com.base.trackingdata.storage.database.DbDataHelper;

/**
 * One background thread that sends stored events: when asked to, when a batch is full, and every
 * config interval. Once the tracker is initialised it also fetches the remote config once.
 */
public class EventMessageLooper implements Runnable {
    private static final EventMessageLooper INSTANCE = new EventMessageLooper();
    private Thread thread;
    private boolean configRequested;

    public static EventMessageLooper getInstance() {
        return INSTANCE;
    }

    public synchronized void startLooper() {
        if (thread != null && thread.isAlive()) return;
        thread = new Thread(this, "track-looper");
        thread.setDaemon(true);
        thread.start();
    }

    static int number(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    @Override
    public void run() {
        long lastSend = System.currentTimeMillis();
        while (true) {
            try {
                TrackConfig config = Track.getTrackConfig();
                int interval = config == null ? 10 : number(config.getInterval(), 10);
                long period = Math.max(1, interval) * 1000L;
                EventMessage m = EventMessageQueue.getInstance().poll(Math.max(1L, lastSend + period - System.currentTimeMillis()));
                long now = System.currentTimeMillis();
                boolean due = now - lastSend >= period;
                if (due || m == null) lastSend = now;
                if (!Track.isInit) continue;
                if (!configRequested && Track.remoteSDKConfig != null) {
                    configRequested = true;
                    Track.getTrackConfig(Track.proid, Track.appId, Track.merchatId, Track.channelId, Track.serverId,
                            Track.mDelegate == null ? "" : Track.mDelegate.getUdid(), Track.remoteSDKConfig);
                }
                int batch = config == null ? 40 : number(config.getBatch_count(), 40);
                if (m == null || due || m.what == EventMessage.REPORT
                        || DbDataHelper.getInstance().queryUnsentCount(GlobeContext.getGlobeContext()) >= batch) {
                    ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportStored();
                }
            } catch (InterruptedException e) {
                return;
            } catch (Throwable ignored) {
            }
        }
    }
}
