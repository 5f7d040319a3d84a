package com.common.bili.laser.api;

import android.content.Context;

import bolts.Task;

import com.common.bili.laser.internal.AppConfigSupplier;
import com.common.bili.laser.internal.FeedbackUploadTask;
import com.common.bili.laser.internal.TaskManager;

/**
 * Entry point of laser: holds the app context, installs the host's config delegate, restarts stored
 * upload tasks and runs feedback uploads in the background.
 */
public final class LaserClient {
    private static volatile Context sContext;

    public static void initialize(Context context, AppConfigSupplier.ConfigSupplierDelegate delegate) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppConfigSupplier.setDelegate(delegate);
        TaskManager.INSTANCE.initialize(sContext);
    }

    public static Context getContext() {
        return sContext;
    }

    /** Collects the logs of request's date plus its attaches and uploads them as feedback. */
    public static void triggerBLogContentUpload(TriggerRequest request) {
        Task.BACKGROUND_EXECUTOR.execute(new FeedbackUploadTask(request));
    }
}
