/*
 * Turns the provider's shared activity counters into main-thread callbacks for code in this
 * process. Lifecycle reports go out through the onActivity methods to
 * IPCActivityStateProvider.updateCount. Changes come back over two independent channels: a
 * ContentObserver feeding mIPCCallbackList and a binder stub feeding mFromBinderIPCCallbackList.
 * Each channel is registered with the provider when its list gains its first callback and released
 * when the list becomes empty. init should run first; the add methods fall back to
 * BiliContext.application(), but the remove methods throw without a context.
 */
package com.bilibili.base.ipc;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.bilibili.base.BiliContext;
import com.bilibili.base.IActivityStateCallback;
import com.bilibili.lifeevent.LifeEventLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.android.util.DigitsUtil;

/**
 * IPC transaction for activity state. Callbacks on the {@link IPCAppStateManager}
 * in main thread.
 */
public final class IPCAppStateManager {
    /**
     * Receives exceptions thrown by the provider call in updateCount, before the exception is
     * logged.
     */
    public interface ErrorHandler {
        void handlerError(Throwable e);
    }
    /**
     * volatile so the unlocked read in getInstance sees a fully built instance.
     */
    private static volatile IPCAppStateManager sInstance;
    /**
     * Process-wide visible counter driven only by start and stop notifications seen by mObserver,
     * separate from the provider's count. It starts at 1, so the first stop seen brings it to 0
     * and reports a background switch, and the next start reports foreground.
     */
    private static int visibleCount = 1;

    /**
     * 回调逻辑：不管是通过IPC回调还是进程内回调都回调到主线程
     */
    @UiThread
    public interface IPCActivityStateCallback {
        void onVisibleCountChanged(int previous, int cached);

        void onForegroundActivitiesChanged(int previous, int cached);
    }

    private Context mContext;
    private ErrorHandler mErrorHandler;
    /**
     * Fed by mObserver; CopyOnWriteArrayList lets the main thread iterate while add and remove run
     * on other threads.
     */
    List<IPCActivityStateCallback> mIPCCallbackList;
    /**
     * Fed by mStub, through the same main-thread handler.
     */
    List<IPCActivityStateCallback> mFromBinderIPCCallbackList;

    public IPCAppStateManager() {
        mIPCCallbackList = new CopyOnWriteArrayList<>();
        mFromBinderIPCCallbackList = new CopyOnWriteArrayList<>();
    }

    /**
     * Double-checked locking: the fast path skips the lock once the instance exists.
     */
    public static IPCAppStateManager getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        synchronized (IPCAppStateManager.class) {
            if (sInstance == null) {
                sInstance = new IPCAppStateManager();
            }
            return sInstance;
        }
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * an activity.
     */
    public void init(Context context, ErrorHandler errorHandler) {
        mContext = context.getApplicationContext();
        mErrorHandler = errorHandler;
    }

    private String LOG_FOREGROUND = "foreground";
    private String LOG_BACKGROUND = "background";

    /**
     * Both channels deliver on this main-looper handler, which is what lets callbacks assume the
     * UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final ContentObserver mObserver = new ContentObserver(mHandler) {
        @Override
        public void onChange(boolean selfChange) {
            // The single-argument form carries no URI, so delegating with null makes it a no-op.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (uri == null) {
                return;
            }

            String lastPathSegment = uri.getLastPathSegment();
            String map = uri.getQueryParameter(IPCActivityStateProvider.KEY_COUNT);
            // A missing, empty or negative count drops the notification, which also filters out
            // counters that went below zero.
            int count = TextUtils.isEmpty(map) ? -1 : DigitsUtil.parseInt(map, -1);
            if (count < 0) {
                return;
            }

            // previous is derived from the new count by undoing the step, e.g. a create with
            // count=3 reports (2, 3) and a destroy with count=2 reports (3, 2).
            if( IPCActivityStateProvider.STATE_CREATE.equalsIgnoreCase(lastPathSegment) ) {
                for (IPCActivityStateCallback callback: mIPCCallbackList) {
                    callback.onForegroundActivitiesChanged(count - 1, count);
                }
            } else if (IPCActivityStateProvider.STATE_DESTROY.equalsIgnoreCase(lastPathSegment)) {
                for (IPCActivityStateCallback callback : mIPCCallbackList) {
                    callback.onForegroundActivitiesChanged(count + 1, count);
                }
            } else if (IPCActivityStateProvider.STATE_START.equalsIgnoreCase(lastPathSegment)) {
                // Foreground is reported only when this local counter leaves 0, and background
                // only when a stop brings it to 0, so each crossing logs once.
                if (visibleCount == 0) {
                    reportBackgroundSwitch(LOG_FOREGROUND);
                }
                visibleCount++;
                for (IPCActivityStateCallback callback : mIPCCallbackList) {
                    callback.onVisibleCountChanged(count - 1, count);
                }

            } else if (IPCActivityStateProvider.STATE_STOP.equalsIgnoreCase(lastPathSegment)) {
                visibleCount--;
                if (visibleCount == 0) {
                    reportBackgroundSwitch(LOG_BACKGROUND);
                }
                for (IPCActivityStateCallback callback : mIPCCallbackList) {
                    callback.onVisibleCountChanged(count + 1, count);
                }
            }
        }
    };

    /**
     * Binder calls arrive on a binder thread, so the work is posted to mHandler to run callbacks
     * on the main thread. It mirrors mObserver's previous and current mapping but does not touch
     * visibleCount or report switches.
     */
    private final IActivityStateCallback.Stub mStub = new IActivityStateCallback.Stub() {
        @Override
        public void onChanged(final String name, final int count) {
            mHandler.post(() -> {
                if (count < 0) {
                    return;
                }

                if( IPCActivityStateProvider.STATE_CREATE.equalsIgnoreCase(name) ) {
                    for (IPCActivityStateCallback callback: mFromBinderIPCCallbackList) {
                        callback.onForegroundActivitiesChanged(count - 1, count);
                    }
                } else if (IPCActivityStateProvider.STATE_DESTROY.equalsIgnoreCase(name)) {
                    for (IPCActivityStateCallback callback: mFromBinderIPCCallbackList) {
                        callback.onForegroundActivitiesChanged(count + 1, count);
                    }
                } else if (IPCActivityStateProvider.STATE_START.equalsIgnoreCase(name)) {
                    for (IPCActivityStateCallback callback: mFromBinderIPCCallbackList) {
                        callback.onVisibleCountChanged(count - 1, count);
                    }
                } else if (IPCActivityStateProvider.STATE_STOP.equalsIgnoreCase(name)) {
                    for (IPCActivityStateCallback callback: mFromBinderIPCCallbackList) {
                        callback.onVisibleCountChanged(count + 1, count);
                    }
                }
            });
        }
    };

    /**
     * <b>{@link #init(Context, ErrorHandler)}</b> must be called before this method.
     * @param callback 此回调运行在UI线程
     */
    public synchronized void addIPCActivityStateFromBinderCallback(IPCActivityStateCallback callback) {

        if (mContext == null) {
            mContext = BiliContext.application();
        }

        if (mContext == null) {
            throw new IllegalArgumentException("IPCAppStateManager must be initialized before calling this method.See #init(Context context).");
        }

        // The stub is registered once, when the list goes from empty to non-empty; later adds only
        // join the list, and duplicates are ignored.
        if (mFromBinderIPCCallbackList.size() == 0) {
            IPCActivityStateProvider.registerBinder(mContext, mStub);
        }

        if (!mFromBinderIPCCallbackList.contains(callback)) {
            mFromBinderIPCCallbackList.add(callback);
        }
    }

    /**
     * <b>{@link #init(Context, ErrorHandler)}</b> must be called before this method.
     * @param callback 此回调运行在UI线程
     */
    public synchronized void removeIPCActivityStateFromBinderCallback(IPCActivityStateCallback callback) {

        // Unlike the add methods, there is no BiliContext fallback here.
        if (mContext == null) {
            throw new IllegalArgumentException("IPCAppStateManager must be initialized before calling this method.See #init(Context context).");
        }
        mFromBinderIPCCallbackList.remove(callback);
        // The stub is unregistered whenever the list is empty after removal, including when the
        // callback was never in it.
        if (mFromBinderIPCCallbackList.size() == 0){
            IPCActivityStateProvider.unregisterBinder(mContext, mStub);
        }
    }


    /**
     * <b>{@link #init(Context, ErrorHandler)}</b> must be called before this method.
     * @param callback 此回调运行在UI线程
     */
    public synchronized void addIPCActivityStateCallback(@NonNull IPCActivityStateCallback callback) {
        if (mContext == null) {
            mContext = BiliContext.application();
        }

        if (mContext == null) {
            throw new IllegalArgumentException("IPCAppStateManager must be initialized before calling this method.See #init(Context context).");
        }
        // The observer is attached on the first callback only, so visibleCount tracking and the
        // background report run only while at least one callback is registered here.
        if (mIPCCallbackList.size() == 0) {
            IPCActivityStateProvider.register(mContext, mObserver);
        }

        if (!mIPCCallbackList.contains(callback)) {
            mIPCCallbackList.add(callback);
        }
    }

    /**
     * <b>{@link #init(Context, ErrorHandler)}</b> must be called before this method.
     * @param callback 此回调运行在UI线程
     */
    public synchronized void removeIPCActivityStateCallback(IPCActivityStateCallback callback) {

        if (mContext == null) {
            throw new IllegalArgumentException("IPCAppStateManager must be initialized before calling this method.See #init(Context context).");
        }
        mIPCCallbackList.remove(callback);
        if (mIPCCallbackList.size() == 0) {
            IPCActivityStateProvider.unregister(mContext, mObserver);
        }
    }

    /**
     * Returns the provider's new counter, or 0 if the call failed; failures go to the ErrorHandler
     * given to init.
     */
    public int onActivityCreate(Context context) {
        return IPCActivityStateProvider.updateCount(context, IPCActivityStateProvider.STATE_CREATE, mErrorHandler);
    }

    public int onActivityStart(Context context) {
        return IPCActivityStateProvider.updateCount(context, IPCActivityStateProvider.STATE_START, mErrorHandler);
    }

    public int onActivityStop(Context context) {
        return IPCActivityStateProvider.updateCount(context, IPCActivityStateProvider.STATE_STOP, mErrorHandler);
    }

    public int onActivityDestroy(Context context) {
        return IPCActivityStateProvider.updateCount(context, IPCActivityStateProvider.STATE_DESTROY, mErrorHandler);
    }


    /**
     * Called only from mObserver's start and stop branches.
     */
    private void reportBackgroundSwitch(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("switchType", type);
        LifeEventLog.INSTANCE.report("background_switch", params);
    }


    /**
     * Turns visible-count changes into background and foreground events; foreground-activity
     * changes are ignored.
     */
    public static abstract class GlobalVisibilityChangeCallback implements IPCActivityStateCallback {
        private boolean mIsBackground = false;

        /**
         *
         * @param previousGlobalCount 改变前的前台activity栈总个数
         * @param currentGlobalCount 改变后的前台activity栈总个数
         */
        @Override
        public void onForegroundActivitiesChanged(int previousGlobalCount, int currentGlobalCount) {

        }

        @Override
        public void onVisibleCountChanged(int previousGlobalCount, int currentGlobalCount) {
            // Every change to 0 calls onBackground, even if already in the background.
            // onForeground fires only on the first non-zero count after that. It never fires
            // before a first background, since mIsBackground starts false.
            if ( currentGlobalCount == 0) {
                mIsBackground = true;
                onBackground();
            } else {
                if (mIsBackground) {
                    onForeground();
                }
                mIsBackground = false;
            }
        }

        public abstract void onBackground();

        public abstract void onForeground();
    }
}
