// Stand-in for the Bugly crash SDK's CrashReport (crash service, not available here): it catches
// uncaught exceptions, runs the app's crash callback, keeps user data in memory and logs reports
// instead of uploading them.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.CrashModule;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static final Map<String, String> sUserData = new HashMap<>();
    private static UserStrategy sStrategy;
    private static Thread.UncaughtExceptionHandler sPrevious;
    private static int sSceneTag;
    private static String sUserId;

    public static class UserStrategy {
        String channel, packageName, version;
        long reportDelay;
        boolean anr, nativeCrash, uploadProcess;
        CrashHandleCallback callback;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
            this.channel = channel;
        }

        public void setAppPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setAppVersion(String version) {
            this.version = version;
        }

        public void setAppReportDelay(long delay) {
            this.reportDelay = delay;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.callback = callback;
        }

        public void setEnableANRCrashMonitor(boolean enable) {
            this.anr = enable;
        }

        public void setEnableNativeCrashMonitor(boolean enable) {
            this.nativeCrash = enable;
        }

        public void setUploadProcess(boolean upload) {
            this.uploadProcess = upload;
        }
    }

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        CrashModule.getInstance().init(context, debug, strategy);
    }

    /** Installs the uncaught exception handler; crash type 0 is a Java crash. */
    public static synchronized void install(Context context, UserStrategy strategy) {
        sStrategy = strategy;
        sPrevious = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            report(0, e);
            if (sPrevious != null) {
                sPrevious.uncaughtException(t, e);
            }
        });
    }

    private static void report(int crashType, Throwable e) {
        StringWriter stack = new StringWriter();
        e.printStackTrace(new PrintWriter(stack));
        Map<String, String> data = new HashMap<>();
        UserStrategy strategy = sStrategy;
        if (strategy != null && strategy.callback != null) {
            Map<String, String> extra = strategy.callback.onCrashHandleStart(crashType, e.getClass().getName(), e.getMessage(), stack.toString());
            if (extra != null) {
                data.putAll(extra);
            }
        }
        synchronized (sUserData) {
            data.putAll(sUserData);
        }
        Log.e(TAG, "crash report " + data + " user=" + sUserId + " scene=" + sSceneTag, e);
    }

    public static void setIsDevelopmentDevice(Context context, boolean dev) {
    }

    public static void putUserData(Context context, String key, String value) {
        synchronized (sUserData) {
            sUserData.put(key, value);
        }
    }

    public static void postCatchedException(Throwable throwable) {
        if (CrashModule.getInstance().hasInitialized()) {
            report(0, throwable);
        }
    }

    public static int getUserSceneTagId(Context context) {
        return sSceneTag;
    }

    public static void setUserSceneTag(Context context, int tag) {
        sSceneTag = tag;
    }

    public static void setUserId(Context context, String id) {
        sUserId = id;
    }

    public static synchronized void closeCrashReport() {
        if (sStrategy != null) {
            Thread.setDefaultUncaughtExceptionHandler(sPrevious);
            sStrategy = null;
        }
    }

    public static void closeBugly() {
        closeCrashReport();
    }
}
