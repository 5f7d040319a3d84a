package com.base.commonlib.udid;

import android.content.Context;
import android.text.TextUtils;

/**
 * Holds the device udid: read back from the stored id files, or made by Udid2 and written to both.
 */
public class IdEnvironmentManager {
    public static final String LOCAL_NAME = "gsc_udid.env";
    public static final String COMMON_NAME = ".gsc_udid.env";
    private static IdEnvironmentManager instance;
    private final Context context;
    private volatile IdEnv env;

    private IdEnvironmentManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) instance = new IdEnvironmentManager(context);
    }

    public static IdEnvironmentManager getInstance() {
        if (instance == null) throw new IllegalStateException("IdEnvironmentManager.init not called");
        return instance;
    }

    public synchronized void initUdid() {
        if (env != null) return;
        IdEnv read = IdReader.read(LOCAL_NAME, COMMON_NAME, context);
        if (read == null || TextUtils.isEmpty(read.udid)) {
            read = new IdEnv(Udid2.calculateAtLocal(), System.currentTimeMillis());
            IdWriter.write(read, LOCAL_NAME, COMMON_NAME, context);
        }
        env = read;
    }

    public String getUdid() {
        if (env == null) initUdid();
        return env.udid;
    }
}
