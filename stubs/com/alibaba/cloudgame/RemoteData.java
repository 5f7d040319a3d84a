// Stand-in for Alibaba's cloud game data channel (com.alibaba.cloudgame.RemoteData), the game's link to
// its cloud host. The host end is in this process: the game runs "in the cloud" when system property
// cloudgame.host is "aly"; hostReceive takes what the game sent, hostSend hands data to the game.
package com.alibaba.cloudgame;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RemoteData {
    public interface RemoteDataListener {
        void onRemoteData(byte[] data);
    }

    private static final LinkedBlockingQueue<byte[]> TO_HOST = new LinkedBlockingQueue<>();
    private static volatile RemoteDataListener listener;

    public RemoteData(Context context) {
    }

    public boolean isAliCloudGameEnv() {
        return "aly".equals(System.getProperty("cloudgame.host"));
    }

    public void setRemoteDataListener(RemoteDataListener l) {
        listener = l;
    }

    public void sendRemoteData(byte[] data) {
        TO_HOST.add(data);
    }

    /** The next data the game sent, or null after timeoutMs. */
    public static byte[] hostReceive(long timeoutMs) throws InterruptedException {
        return TO_HOST.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** Delivers data to the game's listener; false when none is set. */
    public static boolean hostSend(byte[] data) {
        RemoteDataListener l = listener;
        if (l == null) {
            return false;
        }
        l.onRemoteData(data);
        return true;
    }
}
