// Stand-in for China Unicom's one-key sign-in SDK, imported by the app under this (obfuscated)
// name: d() the SDK, a(context, apiKey, debug) its set-up, a() drops a pending answer, a(timeout,
// callback) fetches {"resultCode":"100","resultData":{"fakeMobile","accessCode"}} for a China
// Unicom SIM with a number (see standin.operator.Sim).
package com.calvalio.progurad;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

import standin.operator.Sim;

public class jc {
    private static final jc INSTANCE = new jc();
    private Context context;
    private String apiKey;
    private int request;

    public static jc d() {
        return INSTANCE;
    }

    public jc a(Context context, String apiKey, boolean debug) {
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
        return this;
    }

    public synchronized void a() {
        request++;
    }

    public void a(int timeout, final ic callback) {
        final int id;
        synchronized (this) {
            id = ++request;
        }
        Sim.later(new Runnable() {
            @Override
            public void run() {
                JSONObject o = new JSONObject();
                try {
                    String number = Sim.number(context);
                    if (number.isEmpty() || !"2".equals(Sim.operator(context))) {
                        o.put("resultCode", "1").put("resultMsg", "no China Unicom number on this device");
                    } else {
                        o.put("resultCode", "100").put("resultMsg", "success").put("seq", UUID.randomUUID().toString())
                                .put("resultData", new JSONObject().put("fakeMobile", Sim.masked(number)).put("accessCode", Sim.token(apiKey, number)));
                    }
                } catch (Exception ignored) {
                }
                synchronized (jc.this) {
                    if (id != request) return;
                }
                callback.onResult(o.toString());
            }
        });
    }
}
