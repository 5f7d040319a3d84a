/*
 * Extends StubService so that a start command can also change the service's foreground state.
 * onStartCommand reads a "command" extra alongside a "target" intent. Command 5 pulls flag, id,
 * notification and type values from the extras into updateForeground, and any other positive
 * command goes to StubService's handling. updateForeground picks the startForeground and
 * stopForeground overloads that fit the running API level.
 */
package com.base.bgcplugin.delegate;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.LogFacade;

/**
 * @Description 插件前台服务
 */
public class StubForegroundService extends StubService {

    /**
     * Static hook; a supported PatchProxy result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 517, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Intents lacking either extra, with a null target, or with a command of zero or below are
        // ignored but still get the same return value.
        if (intent != null && intent.hasExtra("target") && intent.hasExtra("command")) {
            Intent target = intent.getParcelableExtra("target");
            int command = intent.getIntExtra("command", 0);
            if (target != null && command > 0) {
                if (command == 5) {
                    try {
                        Bundle extras = intent.getExtras();
                        // Missing int extras read as 0, so an intent without "flag" starts
                        // foreground, and one without "fst" passes type 0. Any exception, such as
                        // a missing notification, is only logged.
                        updateForeground(extras.getInt("flag"), extras.getInt("id"), (Notification) extras.getParcelable("notification"), extras.getInt("fst"));
                    } catch (Exception e) {
                        LogFacade.e("StubForegroundService", e);
                    }
                } else {
                    super.onStartCommand(intent, flags, startId);
                }
            }
        }
        // 1 is the value of START_STICKY, so the system may recreate the service after killing it.
        return 1;
    }

    /**
     * A what of 0 starts foreground with the given id and notification; any other value stops it.
     * From API 29 (Q), fst is passed as the foreground service type and what is handed to
     * stopForeground as its flags. Below API 29, what == 1 stops and removes the notification, and
     * any other non-zero value stops while keeping it.
     */
    public final void updateForeground(int what, int id, Notification notification, int fst) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), new Integer(id), notification, new Integer(fst)}, this, changeQuickRedirect, false, 518, new Class[]{Integer.TYPE, Integer.TYPE, Notification.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (what == 0) {
                startForeground(id, notification, fst);
            } else {
                stopForeground(what);
            }
        } else if (what == 0) {
            startForeground(id, notification);
        } else {
            stopForeground(what == 1);
        }
    }
}
