// Stand-in for a cloud game host's message SDK (com.cloudgame.lpmessage). The host end is in this
// process: the game runs "in the cloud" when system property cloudgame.host is "wey"; hostReceive takes
// the messages the game sent, hostSend delivers a message to the game's handler.
package com.cloudgame.lpmessage;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class LPMessageSDK {
    private static LPMessageSDK instance;
    private static final LinkedBlockingQueue<String> TO_HOST = new LinkedBlockingQueue<>();
    private static final AtomicLong MIDS = new AtomicLong();
    private volatile LPMessageHandler handler;

    public static synchronized LPMessageSDK getInstance(Context context, String packageName) {
        if (instance == null) {
            instance = new LPMessageSDK();
        }
        return instance;
    }

    public boolean lpIsRunningCloud() {
        return "wey".equals(System.getProperty("cloudgame.host"));
    }

    public void lpSetMessageHandler(LPMessageHandler h) {
        handler = h;
    }

    public void lpSendMessage(String payload, LPSendListener listener) {
        TO_HOST.add(payload);
        if (listener != null) {
            listener.onResult(true, String.valueOf(MIDS.incrementAndGet()));
        }
    }

    public void lpDisconnect() {
        handler = null;
    }

    /** The next message the game sent, or null after timeoutMs. */
    public static String hostReceive(long timeoutMs) throws InterruptedException {
        return TO_HOST.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** Delivers payload to the game's handler; false when none is set. */
    public static boolean hostSend(String payload) {
        LPMessageHandler h = instance == null ? null : instance.handler;
        if (h == null) {
            return false;
        }
        h.onReceiveMessage(new LPMessageInfo("host-" + MIDS.incrementAndGet(), payload));
        return true;
    }
}
