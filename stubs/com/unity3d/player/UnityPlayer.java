// Stand-in for Unity's player: the messages the shell sends to the game's scripts are recorded and printed.
package com.unity3d.player;

import android.app.Activity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static Activity currentActivity;
    /** Each message sent, as "object.method(message)", in order. */
    public static final List<String> SENT = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String obj, String method, String msg) {
        String m = obj + "." + method + "(" + msg + ")";
        SENT.add(m);
        System.out.println("[Unity] " + m);
    }
}
