package com.calvalio.lib.ace;

import com.calvalio.lib.ace.receiver.AceInfoType;
import com.calvalio.lib.ace.receiver.IAceInfoReceiver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Front of the anti-cheat engine. No engine is packaged here, so its checks report nothing: the
 * engine answers empty and receivers hear only the heartbeat of the state set through init,
 * setUserInfo and resume/pause.
 */
public class AceWrapper {
    public static final CopyOnWriteArrayList<IAceInfoReceiver> receivers = new CopyOnWriteArrayList<>();
    public static int gameId;
    public static String channelId;
    public static String uid;
    public static boolean running;

    public static void init(int game_id, String channel_id) {
        gameId = game_id;
        channelId = channel_id;
        running = true;
    }

    public static void setUserInfo(int mode, String userId) {
        uid = userId;
        notifyReceivers();
    }

    public static void onResume() {
        running = true;
        notifyReceivers();
    }

    public static void onPause() {
        running = false;
    }

    static void notifyReceivers() {
        String state = "{\"game_id\":" + gameId + ",\"uid\":\"" + uid + "\",\"running\":" + running + "}";
        for (IAceInfoReceiver receiver : receivers) receiver.onReceive(AceInfoType.ACE_INFO_TYPE_HEARTBEAT, state);
    }

    public static String closeAceFunction(String params) {
        return "";
    }

    public static String closeDevInfoCollect(String params) {
        return "";
    }

    public static String ioctl(String params) {
        return "";
    }

    public static String decAceInfo(String data) {
        return "";
    }

    public static void registerAnoInfoReceiver(IAceInfoReceiver receiver) {
        if (receiver != null) receivers.addIfAbsent(receiver);
    }
}
