/*
 * Keeps two activity counters in a content provider so that processes of the app share the same
 * totals. Each process reports lifecycle events through updateCount. That calls call() with the
 * state name as the method and the state's own URI as arg. call() adjusts the counter under a lock
 * and notifies that URI with the new count appended as a query parameter. It then pushes the same
 * name and count to binder callbacks added through registerBinder; register attaches a
 * ContentObserver to the root URI, and query returns a snapshot of both counters.
 */
package com.bilibili.base.ipc;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.BundleCompat;

import com.bilibili.base.IActivityStateCallback;

import tv.danmaku.android.log.BLog;

public class IPCActivityStateProvider extends ContentProvider {
    private static final String TAG = "IPCActivityStateProvide";

    public static final String AUTHORITY_SUFFIX = ".provider.IPCActivityStateProvider";

    public static final String STATE_CREATE = "state_create";
    public static final String STATE_DESTROY = "state_destroy";
    public static final String STATE_START = "state_start";
    public static final String STATE_STOP = "state_stop";
    private static final String COUNT_FOREGROUND_ACTIVITIES = "count_foreground_activities";
    private static final String COUNT_VISIBLE_ACTIVITIES = "count_visible_activities";
    public static final String KEY_COUNT = "count";

    public static final String REGISTER_BINDER = "register_binder";
    public static final String UNREGISTER_BINDER = "unregister_binder";

    private static final int NOTIFY_NO_DELAY = 0x8000;

    /**
     * Column order matches mCounts: the first column reads index 0 and the second reads index 1.
     */
    private static final String[] COLUMN_NAMES = new String[]{
            COUNT_FOREGROUND_ACTIVITIES,
            COUNT_VISIBLE_ACTIVITIES
    };

    /**
     * Index 0 is moved by create and destroy, and index 1 by start and stop. Neither is clamped,
     * so a stop with no earlier start leaves -1. call() and update() read and write the array only
     * while holding its monitor.
     */
    private final int[] mCounts = new int[]{0, 0}; // [0]: create, [1]: start
    private static final String KEY_BINDER = "binder";
    /**
     * Binder callbacks from other processes; RemoteCallbackList drops entries whose process has
     * died.
     */
    private final RemoteCallbackList<IActivityStateCallback> mRemoteCallbackList = new RemoteCallbackList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Root URI; observers are registered here with descendants enabled, so notifications on the
     * state paths below it also reach them.
     */
    private static Uri getUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".provider.IPCActivityStateProvider");
    }

    private static Uri buildUri(Context context, String subName) {
        return Uri.parse("content://" + context.getPackageName() + ".provider.IPCActivityStateProvider" + "/" + subName );
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String notificationName = uri.getLastPathSegment();

        // Any URI with a non-empty last segment gets the same single-row snapshot of both
        // counters, whatever the segment is; the root URI has no segment and gets null.
        if (!TextUtils.isEmpty(notificationName)) {
            MatrixCursor cursor = new MatrixCursor(COLUMN_NAMES, 1);
            synchronized (mCounts) {
                // Both values are copied under the lock so the row reflects one consistent moment.
                cursor.addRow(new Integer[] {mCounts[0], mCounts[1]});
            }
            return cursor;
        }

        return null;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        Context context = getContext();

        if (context != null && !TextUtils.isEmpty(method)) {
            // Binder registration is tried first and needs no arg. A bundle carrying a binder with
            // any other method name falls through to the counting path below.
            if (extras != null && extras.containsKey(KEY_BINDER)) {
                IActivityStateCallback callback = null;
                try {
                    // A conversion failure is only printed, leaving callback null so the request
                    // is treated as an ordinary call.
                    callback = IActivityStateCallback.Stub.asInterface(BundleCompat.getBinder(extras, KEY_BINDER));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                if (callback != null) {
                    if (REGISTER_BINDER.equalsIgnoreCase(method)) {
                        mRemoteCallbackList.register(callback);
                        return null;
                    } else if (UNREGISTER_BINDER.equalsIgnoreCase(method)) {
                        mRemoteCallbackList.unregister(callback);
                        return null;
                    }
                }
            }

            // arg carries the URI string to notify, so counting is refused without it.
            if (TextUtils.isEmpty(arg)) {
                return super.call(method, arg, extras);
            }

            int count;
            // The new value is captured inside the lock, so concurrent callers each get a distinct
            // result, e.g. two racing starts from 0 return 1 and 2.
            synchronized (mCounts) {
                if (STATE_CREATE.equalsIgnoreCase(method)) {
                    count = ++mCounts[0];
                } else if (STATE_DESTROY.equalsIgnoreCase(method)) {
                    count = --mCounts[0];
                } else if (STATE_START.equalsIgnoreCase(method)) {
                    count = ++mCounts[1];
                } else if (STATE_STOP.equalsIgnoreCase(method)) {
                     count = --mCounts[1];
                } else {
                    // Unknown method names change no counter and go to the default ContentProvider
                    // handling.
                    return super.call(method, arg, extras);
                }
            }

            // The notified URI is the caller's arg plus the count, e.g. .../state_stop?count=0.
            // IPCAppStateManager reads the state from its last segment and the number from the
            // count parameter.
            Uri.Builder builder = Uri.parse(arg).buildUpon();
            builder.appendQueryParameter(KEY_COUNT, String.valueOf(count));
            Uri uri = builder.build();

            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.notifyChange(uri, null, NOTIFY_NO_DELAY | ContentResolver.NOTIFY_SYNC_TO_NETWORK);

            Bundle result = new Bundle();
            result.putInt(KEY_COUNT, count);

            // Broadcasts are serialized because RemoteCallbackList allows one beginBroadcast at a
            // time, and finishBroadcast must close each one. Each callback's failure is caught so
            // the remaining callbacks are still told.
            synchronized (mRemoteCallbackList) {
                int size = mRemoteCallbackList.beginBroadcast();
                for (int i = 0; i < size; i++) {
                    try {
                        mRemoteCallbackList.getBroadcastItem(i).onChanged(method, count);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                mRemoteCallbackList.finishBroadcast();
            }

            // The caller receives the new count; updateCount reads it back under KEY_COUNT.
            return result;
        }

        return super.call(method, arg, extras);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String where, @Nullable String[] selectionArgs) {
        // Same counting as call(), but the state name is the URI's last segment and that URI is
        // notified. Returns 1 when counted, or 0 for an unknown name or missing context.
        String method = uri.getLastPathSegment();
        Context context = getContext();

        if (context != null && !TextUtils.isEmpty(method)) {
            int count ;
            synchronized (mCounts) {
                if (STATE_CREATE.equalsIgnoreCase(method)) {
                    count = ++mCounts[0];
                } else if (STATE_DESTROY.equalsIgnoreCase(method)) {
                    count = --mCounts[0];
                } else if (STATE_START.equalsIgnoreCase(method)) {
                    count = ++mCounts[1];
                } else if (STATE_STOP.equalsIgnoreCase(method)) {
                    count = --mCounts[1];
                } else {
                    return 0;
                }
            }

            // Unlike call(), the notified URI is the one that was updated, so the state name stays
            // as its last segment.
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter(KEY_COUNT, String.valueOf(count));
            Uri uri2 = builder.build();

            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.notifyChange(uri2, null, NOTIFY_NO_DELAY | ContentResolver.NOTIFY_SYNC_TO_NETWORK);

            synchronized (mRemoteCallbackList) {
                int size = mRemoteCallbackList.beginBroadcast();
                for (int i = 0; i < size; i++) {
                    try {
                        mRemoteCallbackList.getBroadcastItem(i).onChanged(method, count);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                mRemoteCallbackList.finishBroadcast();
            }
            return 1;
        }

        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Sends the stub under KEY_BINDER with a null arg, which call() handles before it checks arg;
     * failures are only printed.
     */
    static void registerBinder(Context context, IActivityStateCallback.Stub stub) {
        try {
            Bundle extras = new Bundle();
            BundleCompat.putBinder(extras, KEY_BINDER, stub);

            ContentResolver resolver = context.getContentResolver();
            resolver.call(getUri(context), REGISTER_BINDER, null, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void unregisterBinder(Context context, IActivityStateCallback.Stub stub) {
        try {
            Bundle extras = new Bundle();
            BundleCompat.putBinder(extras, KEY_BINDER, stub);

            ContentResolver resolver = context.getContentResolver();
            resolver.call(getUri(context), UNREGISTER_BINDER, null, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observes the root with descendants included so each state path's notification arrives;
     * exceptions are swallowed.
     */
    static void register(Context context, ContentObserver observer) {
        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.registerContentObserver(getUri(context), true, observer);
        } catch (Exception ignored) {}
    }

    /**
     * Removal needs only the observer; exceptions are swallowed.
     */
    static void unregister(Context context, ContentObserver observer) {
        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.unregisterContentObserver(observer);
        } catch (Exception ignored) {}
    }

    /**
     * Passes type both as the method and as the last path segment of arg, so call() and the
     * observers agree on the state name. Returns the new counter, or 0 for a null context, empty
     * type, null bundle or failed call. Since 0 is also a real count, callers cannot tell these
     * cases apart.
     */
    static int updateCount(final Context context, String type, IPCAppStateManager.ErrorHandler errorHandler) {
        if (context == null || TextUtils.isEmpty(type)) {
            return 0;
        }

        Uri uri = buildUri(context.getApplicationContext(), type);
        Bundle bundle;
        try {
            bundle = context.getApplicationContext().getContentResolver().call(uri, type, uri.toString(), null);
            if (bundle != null) {
                return bundle.getInt(IPCActivityStateProvider.KEY_COUNT);
            }
        } catch (Exception e) {
            if (errorHandler != null) {
                errorHandler.handlerError(e);
            }
            BLog.i(TAG, e);
        }

        return 0;
    }
}
