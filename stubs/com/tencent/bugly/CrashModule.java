// Stand-in for the Bugly crash SDK's CrashModule (crash service, not available here).
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashModule {
    private static final CrashModule INSTANCE = new CrashModule();
    private boolean initialized;

    public static CrashModule getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasInitialized() {
        return initialized;
    }

    public synchronized void init(Context context, boolean debug, CrashReport.UserStrategy strategy) {
        if (!initialized) {
            initialized = true;
            CrashReport.install(context, strategy);
        }
    }
}
