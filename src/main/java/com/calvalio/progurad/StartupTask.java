package com.calvalio.progurad;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/** A step of the SDK's start: its work (execute) must tell the listener when done, within getTimeout() ms (0: no limit). */
public abstract class StartupTask {
    public abstract void execute(TaskListener listener);

    public long getTimeout() {
        return 0;
    }

    public void startTask(final TaskCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final AtomicBoolean done = new AtomicBoolean();
        final long timeout = getTimeout();
        if (timeout > 0) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (done.compareAndSet(false, true)) callback.onError(new TimeoutException(StartupTask.this.getClass().getSimpleName() + " took over " + timeout + "ms"));
                }
            }, timeout);
        }
        try {
            execute(new TaskListener() {
                @Override
                public void onFinish() {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (done.compareAndSet(false, true)) callback.onFinish();
                        }
                    });
                }
            });
        } catch (final Throwable e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (done.compareAndSet(false, true)) callback.onError(e);
                }
            });
        }
    }
}
