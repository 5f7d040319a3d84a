package com.calvalio.lib.base.config;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Settings of the on-device log (directories under the app's own storage, sizes, priorities).
 */
public class BLogConfig {
    public final Context context;
    public final boolean debuggable;

    BLogConfig(Builder builder) {
        context = builder.context;
        debuggable = builder.debuggable;
    }

    public long getAutoFlushMillis() {
        return 30000L;
    }

    public int getBlockAmount() {
        return 2;
    }

    public int getPageAmountInBlock() {
        return 16;
    }

    public String getCacheDir() {
        return new File(context.getCacheDir(), "blog").getAbsolutePath();
    }

    public String getLogDir() {
        return new File(context.getFilesDir(), "blog").getAbsolutePath();
    }

    public int getCompressionCoreSize() {
        return 1;
    }

    public int getExpiredDay() {
        return 2;
    }

    public long maxLogSize() {
        return 20L * 1024 * 1024;
    }

    public int getLogcatPriority() {
        return debuggable ? Log.VERBOSE : Log.ASSERT;
    }

    public boolean debuggable() {
        return debuggable;
    }

    public String getDefaultTag() {
        return "GSC";
    }

    public int getLogfilePriority() {
        return Log.INFO;
    }

    public boolean useMemoryCacheSize() {
        return true;
    }

    public boolean useLollipopAPI() {
        return true;
    }

    public static class Builder {
        public final Context context;
        public boolean debuggable;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public BLogConfig build() {
            return new BLogConfig(this);
        }
    }
}
