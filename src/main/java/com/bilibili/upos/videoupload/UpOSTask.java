/*
 * Creates, caches and drives one upload task: a Builder supplies settings, build or build2 turns
 * them into an UploadTaskInfo (new from a file path, or reloaded from the task DAO by id) and
 * picks the step task that does the real work. start, pause, delete and the network listener flip
 * the shared mStarted/mPaused/mInterrupted/mCanceled flags under the instance lock, then hand the
 * step task's call to a worker thread that rechecks the flags. Step events reach registered
 * UploadCallbacks through the event handler, and network changes can interrupt the task or restart
 * it. Live tasks are kept in a static map by id until success or delete.
 */
package com.bilibili.upos.videoupload;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.upos.fasttrans.internal.EncodeStepTaskFactoryImpl;
import com.bilibili.upos.videoupload.callback.DefaultUploadCallback;
import com.bilibili.upos.videoupload.callback.ForwardUploadCallback;
import com.bilibili.upos.videoupload.callback.ForwardUploadNetworkListener;
import com.bilibili.upos.videoupload.callback.UploadCallback;
import com.bilibili.upos.videoupload.callback.UploadNetworkListener;
import com.bilibili.upos.videoupload.callback.UploadResumeStrategy;
import com.bilibili.upos.videoupload.callback.UploadTaskInterceptor;
import com.bilibili.upos.videoupload.db.UploadTaskDao;
import com.bilibili.upos.videoupload.internal.IStepTask;
import com.bilibili.upos.videoupload.internal.StandardStepTaskFactoryImpl;
import com.bilibili.upos.videoupload.internal.StepTaskFactory;
import com.bilibili.upos.videoupload.internal.UploadSingleThreadExecutor;
import com.bilibili.upos.videoupload.internal.event.DefaultUploadEventHandler;
import com.bilibili.upos.videoupload.internal.event.UploadEventSender;
import com.bilibili.upos.videoupload.utils.ForwardUpOSTracker;
import com.bilibili.upos.videoupload.utils.LogUtils;
import com.bilibili.upos.videoupload.utils.UpOSTracker;
import com.bilibili.upos.videoupload.utils.UploadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 上传任务管理类
 */
public class UpOSTask {

    /**
     * Keyed by tracker class, so a second init with a tracker of the same class replaces the
     * first.
     */
    private static final Map<Class<? extends UpOSTracker>, UpOSTracker> trackers = new HashMap<>(1);
    /**
     * Gets the map's live values() view, so the collection it holds changes as init adds trackers.
     */
    public static final UpOSTracker forwardTracker = new ForwardUpOSTracker(trackers.values());
    /**
     * Used by build and build2 only when the Builder has no provider of its own.
     */
    private static UploadProvider defaultProvider = null;

    /**
     * Lets a Builder with an id return the live task instead of reloading it from the DAO; entries
     * leave on success or delete.
     */
    private static ConcurrentHashMap<String, UpOSTask> mCachedUploadTasksById = new ConcurrentHashMap<>(2);

    private UploadTaskInfo mTaskInfo;

    private Context mContext;

    private IStepTask mStepTask;

    /**
     * Starts true, so a network change before the first start never restarts the task; it also
     * tells a user pause apart from a network interrupt.
     */
    private boolean mPaused = true;
    /**
     * Set only by interrupt(); together with mPaused false it marks a task stopped by the network
     * and eligible for automatic resume.
     */
    private boolean mInterrupted;
    private boolean mCanceled;
    private boolean mStarted;
    /**
     * When set, it alone decides whether a network change restarts an interrupted task; when null,
     * only a change to type 1 does.
     */
    private UploadResumeStrategy uploadResumeStrategy = null;

    /**
     * Null whenever empty; the event handler forwards to it through a ForwardUploadCallback built
     * on this same list.
     */
    private List<UploadCallback> mCallbacks;
    private DefaultUploadEventHandler mEventHandler;

    private List<UploadNetworkListener> mUploadNetworkListeners;

    /**
     * Null until the first network listener is added, which is why each use in the network
     * callback checks it.
     */
    private UploadNetworkListener mForwardListener;

    /**
     * Runs on every connectivity change from registration in the constructor until success or
     * delete; it refreshes the stored net type first so the resume strategy sees both old and new
     * values.
     */
    private ConnectivityMonitor.OnNetworkChangedListener mNetworkChangedListener = netChange -> {

        int oldType = mTaskInfo.getNetType();
        mTaskInfo.setNetType(UploadUtils.getNetType());
        mTaskInfo.setNetTypeDetail(UploadUtils.getNetTypeDetail());
        int currentType = mTaskInfo.getNetType();
        // One random value is shared by the log calls of this change.
        double nd = Math.random();
        LogUtils.logInfo("OnNetworkChanged " + oldType + "=>" + currentType, mTaskInfo, nd);
        // A finished task ignores network changes.
        if (mTaskInfo.getStatus() == UploadStatus.STATUS_SUCCESS) {
            return;
        }
        // 3: no network
        if (netChange == 3) {
            // Only a running task is interrupted; a paused or idle one keeps its flags.
            if (mStarted) {
                interrupt();
            }
            if (mForwardListener != null) {
                mForwardListener.onChangeToNoNet(this);
            }
            if (mCallbacks != null) {
                for (UploadCallback uploadCallback : mCallbacks) {
                    if (uploadCallback != null) {
                        uploadCallback.onSpeed(getTaskInfo(), 0, Long.MAX_VALUE);
                    }
                }
            }
        } else {
            // 1: wifi
            if (netChange == 1) {
                if (mForwardListener != null) {
                    mForwardListener.onChangeToWifiNet(this);
                }
            } else if (mTaskInfo.isFreeTrafic() && mTaskInfo.uploadProvider.isFreeData()) {
                if (mForwardListener != null) {
                    mForwardListener.onChangeToFreeMobile(this);
                }
            } else {
                // Non-free mobile data stops a running upload the same way as losing the network.
                if (mStarted) {
                    interrupt();
                }
                if (mForwardListener != null) {
                    mForwardListener.onChangeToNonFreeMobile(this);
                }
            }

            LogUtils.logInfo("OnNetworkChanged mInterrupted " + mInterrupted + " mPaused " + mPaused);
            // Example: a task running on mobile loses the network, interrupt sets mInterrupted
            // while mPaused stays false; wifi returns (1) with no strategy, so start() runs. Had
            // the user paused, mPaused would be true and nothing restarts.
            if (mInterrupted && !mPaused) {
                if (uploadResumeStrategy != null) {
                    if (uploadResumeStrategy.resumeOnNetChange(oldType, currentType)) {
                        LogUtils.logInfo("OnNetworkChanged strategy start", mTaskInfo, nd);
                        start();
                    }
                } else if (netChange == 1) {
                    LogUtils.logInfo("OnNetworkChanged NET_WIFI start", mTaskInfo, nd);
                    start();
                }

            }
        }

    };


    public void updateUploadResumeStrategy(UploadResumeStrategy uploadResumeStrategy) {
        this.uploadResumeStrategy = uploadResumeStrategy;
    }

    /**
     * Internal callback added by each start(); it clears mStarted when the upload ends so a later
     * start() is not refused, and removes itself afterwards.
     */
    private final UploadCallback mUploadCallback = new DefaultUploadCallback() {
        @Override
        public void onSuccess(final UploadTaskInfo taskInfo, String s) {
            mStarted = false;
            // A finished task stops listening, so later network changes cannot interrupt or
            // restart it.
            ConnectivityMonitor.getInstance().unregister(mNetworkChangedListener);
            // Cache removal and DB deletion run on the single upload thread, in order with any
            // pending insert or update from insertInWorker.
            UploadSingleThreadExecutor.execute(() -> {
                //成功数据从内存和DB 中删除
                mCachedUploadTasksById.remove(taskInfo.getId());
                UploadTaskDao.instance(mContext).delete(mTaskInfo.getId());
            });
            removeUploadCallback(this);
        }

        @Override
        public void onFail(final UploadTaskInfo taskInfo, int errno) {
            // Unlike success, a failed task stays cached, in the DB and registered for network
            // changes, so it can be started again.
            mStarted = false;
            removeUploadCallback(this);
        }
    };


    /**
     * Registers the network listener at once, so changes are tracked even before start(); the net
     * type is stored so start() can read it.
     */
    private UpOSTask(Context context, UploadTaskInfo taskInfo, UploadTaskInterceptor interceptor) {
        this.mContext = context;
        this.mTaskInfo = taskInfo;
        this.mEventHandler = new DefaultUploadEventHandler();
        this.mStepTask = generateStepTask(context, taskInfo, interceptor);
        // The step task reports progress through this sender to mEventHandler, which forwards to
        // mCallbacks once any are added.
        this.mStepTask.setUploadEventSender(new UploadEventSender(mEventHandler));
        ConnectivityMonitor.getInstance().register(mNetworkChangedListener);
        mTaskInfo.setNetType(UploadUtils.getNetType());
        mTaskInfo.setNetTypeDetail(UploadUtils.getNetTypeDetail());
    }

    /**
     * An interceptor replaces the factory choice entirely and its result is returned as is.
     * Otherwise the "ugcupos/st-android" profile or an empty meta profile selects the whole-upload
     * step task; any other case needs a non-null encode-upload task or a RuntimeException is
     * thrown.
     */
    private IStepTask generateStepTask(Context context, UploadTaskInfo taskInfo, UploadTaskInterceptor interceptor) {
        IStepTask stepTask;
        if (interceptor != null) {
            stepTask = interceptor.intercept(context, taskInfo);
            return stepTask;
        }
        if ("ugcupos/st-android".equals(taskInfo.getProfile()) || TextUtils.isEmpty(taskInfo.getMetaProfile())) {
            stepTask = taskInfo.stepTaskFactory.createWholeStepTask(context, taskInfo);
        } else {
            stepTask = taskInfo.stepTaskFactory.createEncodeUploadStepTask(context, taskInfo);
            if (stepTask == null) {
                throw new RuntimeException("边传边转前要调用 UpOSTask.Builder().setMetaProfile(metaProfile: String)");
            }
        }
        return stepTask;
    }


    /**
     * Order: cache hit by id, provider check, then file mode or DAO reload, then settings shared
     * by both modes, and finally construction and caching. Returns null when there is no provider
     * or the id is not found in the DAO.
     */
    private static UpOSTask build(Builder builder) {
        LogUtils.logInfo("Create upload task, id: " + builder.mTaskId + ", file: " + builder.mFilePath
                + ", profile: " + builder.mProfile
                + ", meta profile: " + builder.mMetaProfile
                + ", meta url: " + builder.mMetaUrl);

        // On a cache hit every other Builder setting, including provider and resume strategy, is
        // ignored.
        if (builder.mTaskId != null) {
            UpOSTask task = mCachedUploadTasksById.get(builder.mTaskId.toString());
            if (task != null) {
                //在内存中有
                LogUtils.logInfo("Create upload task by id: " + builder.mTaskId + ", hit cache!!!");
                return task;
            }
        }
        // The fallback writes into the Builder itself, so build2 on the same Builder sees it too.
        if (builder.mProvider == null && defaultProvider != null) {
            builder.mProvider = defaultProvider;
        }
        if (builder.mProvider == null) {
            LogUtils.logError("You should set a UploadProvider");
            return null;
        }
        UploadTaskInfo taskInfo;
        // A non-empty file path always wins over an id and creates a fresh task.
        if (!TextUtils.isEmpty(builder.mFilePath)) {
            LogUtils.logInfo("Create upload task by file: " + builder.mFilePath);
            //在内存中没有，文件模式
            taskInfo = new UploadTaskInfo(builder.mFilePath, builder.mProvider);
            taskInfo.setProfile(builder.mProfile);
            taskInfo.setMetaProfile(builder.mMetaProfile);
            taskInfo.setMetaUrl(builder.mMetaUrl);
            taskInfo.setFrom(builder.mFrom);
            // The DB write is queued, so the task is returned before it is stored.
            insertInWorker(builder.mContext, taskInfo);
        } else {
            LogUtils.logInfo("Create upload task by id: " + builder.mTaskId);
            long start = SystemClock.elapsedRealtime();
            // Runs the DAO query on the calling thread; the elapsed time is logged for that
            // reason.
            taskInfo = UploadTaskDao.instance(builder.mContext).query(builder.mTaskId.toString());
            LogUtils.logDebug("Query task when creating upload task by task id, takes " + (SystemClock.elapsedRealtime() - start) + " ms.");
            if (taskInfo == null) {
                LogUtils.logError("Create upload task by id: " + builder.mTaskId + "fail!!!");
                return null;
            }
            taskInfo.uploadProvider = builder.mProvider;
            // Stored profile, meta profile and meta URL win; Builder values only fill the ones
            // that are empty.
            if (TextUtils.isEmpty(taskInfo.getProfile())) {
                taskInfo.setProfile(builder.mProfile);
            }
            if (TextUtils.isEmpty(taskInfo.getMetaProfile())) {
                taskInfo.setMetaProfile(builder.mMetaProfile);
            }
            if (TextUtils.isEmpty(taskInfo.getMetaUrl())) {
                taskInfo.setMetaUrl(builder.mMetaUrl);
            }
            taskInfo.initProgress();
        }
        // These fields are overwritten from the Builder in both modes, even for a reloaded task.
        taskInfo.ak = builder.ak;
        taskInfo.sk = builder.sk;
        taskInfo.mBiz = builder.mBiz;
        taskInfo.setDisableMergeProfile(builder.mDisableMergeProfile);
        taskInfo.setResolution(builder.mResolution);
        taskInfo.setProgressInterval(builder.progressInterval);
        if (builder.stepTaskFactory != null) {
            taskInfo.stepTaskFactory = builder.stepTaskFactory;
        } else {
            taskInfo.stepTaskFactory = new StandardStepTaskFactoryImpl();
        }
        UpOSTask task = new UpOSTask(builder.mContext, taskInfo, builder.mTaskInterceptor);
        // Cached under the task info's id, which for file mode comes from the new UploadTaskInfo.
        mCachedUploadTasksById.put(task.getId(), task);
        task.updateUploadResumeStrategy(builder.uploadResumeStrategy);
        return task;
    }

    /**
     * Same flow as build, except that a non-empty meta profile makes it install an
     * EncodeStepTaskFactoryImpl, replacing any factory set on the Builder.
     */
    private static UpOSTask build2(Builder builder) {
        LogUtils.logInfo("Create upload task, id: " + builder.mTaskId + ", file: " + builder.mFilePath
                + ", profile: " + builder.mProfile
                + ", meta profile: " + builder.mMetaProfile
                + ", meta url: " + builder.mMetaUrl);

        if (builder.mTaskId != null) {
            UpOSTask task = mCachedUploadTasksById.get(builder.mTaskId.toString());
            if (task != null) {
                //在内存中有
                LogUtils.logInfo("Create upload task by id: " + builder.mTaskId + ", hit cache!!!");
                return task;
            }
        }
        if (builder.mProvider == null && defaultProvider != null) {
            builder.mProvider = defaultProvider;
        }
        if (builder.mProvider == null) {
            LogUtils.logError("You should set a UploadProvider");
            return null;
        }
        UploadTaskInfo taskInfo;
        if (!TextUtils.isEmpty(builder.mFilePath)) {
            LogUtils.logInfo("Create upload task by file: " + builder.mFilePath);
            //在内存中没有，文件模式
            taskInfo = new UploadTaskInfo(builder.mFilePath, builder.mProvider);
            taskInfo.setProfile(builder.mProfile);
            // In file mode an empty or null meta profile is not copied, leaving the task info's
            // own value.
            if (builder.mMetaProfile != null && !builder.mMetaProfile.isEmpty()) {
                taskInfo.setMetaProfile(builder.mMetaProfile);
                builder.stepTaskFactory = new EncodeStepTaskFactoryImpl();
            }
            taskInfo.setMetaUrl(builder.mMetaUrl);
            taskInfo.setFrom(builder.mFrom);
            insertInWorker(builder.mContext, taskInfo);
        } else {
            LogUtils.logInfo("Create upload task by id: " + builder.mTaskId);
            long start = SystemClock.elapsedRealtime();
            taskInfo = UploadTaskDao.instance(builder.mContext).query(builder.mTaskId.toString());
            LogUtils.logDebug("Query task when creating upload task by task id, takes " + (SystemClock.elapsedRealtime() - start) + " ms.");
            if (taskInfo == null) {
                LogUtils.logError("Create upload task by id: " + builder.mTaskId + "fail!!!");
                return null;
            }
            taskInfo.uploadProvider = builder.mProvider;
            if (TextUtils.isEmpty(taskInfo.getProfile())) {
                taskInfo.setProfile(builder.mProfile);
            }
            if (TextUtils.isEmpty(taskInfo.getMetaProfile())) {
                taskInfo.setMetaProfile(builder.mMetaProfile);
            }
            // Checked after the stored or Builder meta profile is settled, so a reloaded task with
            // a stored meta profile also gets the encode factory.
            String meta = taskInfo.getMetaProfile();
            if (!(meta == null || meta.isEmpty())) {
                builder.stepTaskFactory = new EncodeStepTaskFactoryImpl();
            }
            if (TextUtils.isEmpty(taskInfo.getMetaUrl())) {
                taskInfo.setMetaUrl(builder.mMetaUrl);
            }
            taskInfo.initProgress();
        }
        taskInfo.ak = builder.ak;
        taskInfo.sk = builder.sk;
        taskInfo.mBiz = builder.mBiz;
        taskInfo.setDisableMergeProfile(builder.mDisableMergeProfile);
        taskInfo.setResolution(builder.mResolution);
        taskInfo.setProgressInterval(builder.progressInterval);
        if (builder.stepTaskFactory != null) {
            taskInfo.stepTaskFactory = builder.stepTaskFactory;
        } else {
            taskInfo.stepTaskFactory = new StandardStepTaskFactoryImpl();
        }
        UpOSTask task = new UpOSTask(builder.mContext, taskInfo, builder.mTaskInterceptor);
        mCachedUploadTasksById.put(task.getId(), task);
        task.updateUploadResumeStrategy(builder.uploadResumeStrategy);
        return task;
    }

    /**
     * Does nothing after delete or while already started. Flags are set under the lock before the
     * work is queued, so a pause or interrupt arriving first makes the queued job return early.
     */
    public synchronized void start() {
        if (mCanceled || mStarted) {
            return;
        }

        LogUtils.logInfo("UpOS start");

        // addUploadCallback ignores duplicates, so repeated starts keep one internal callback.
        addUploadCallback(mUploadCallback);
        mStarted = true;
        mCanceled = false;
        mPaused = false;
        mInterrupted = false;
        // needReupload resets first; otherwise on net type 2 a task without free traffic but with
        // a free-data provider is also reset.
        if (mTaskInfo.needReupload()) {
            mTaskInfo.reset(mContext);
        } else if (mTaskInfo.getNetType() == 2) {
            // 2: mobile network
            if (!mTaskInfo.isFreeTrafic() && mTaskInfo.uploadProvider.isFreeData()) {
                mTaskInfo.reset(mContext);
            }
        }
        mTaskInfo.uploadProvider.threadPoolExecutor().execute(() -> {
            // Rechecks under the lock because pause, interrupt or delete may have cleared mStarted
            // after this job was queued.
            synchronized (UpOSTask.this) {
                if (!mStarted) {
                    return;
                }
            }
            mStepTask.start();
        });
    }

    /**
     * Skipped if already paused or deleted. The step pause runs on the single upload thread and is
     * dropped if start() ran again in between.
     */
    public synchronized void pause() {
        if (mPaused || mCanceled) {
            return;
        }
        mStarted = false;
        mPaused = true;
        UploadSingleThreadExecutor.execute(() -> {
            synchronized (UpOSTask.this) {
                if (mStarted) {
                    return;
                }
            }
            mStepTask.pause();
        });

    }

    /**
     * Marks the task canceled so start, pause and interrupt become no-ops from here on, then stops
     * network tracking and drops it from the cache.
     */
    public synchronized void delete() {
        if (mCanceled) {
            return;
        }
        mStarted = false;
        mCanceled = true;
        cancel();
        ConnectivityMonitor.getInstance().unregister(mNetworkChangedListener);
        UpOSTask task = mCachedUploadTasksById.get(mTaskInfo.getId());
        if (task != null) {
            mCachedUploadTasksById.remove(mTaskInfo.getId());
        }
    }

    /**
     * Step cancel and DB deletion are queued together on the upload thread, after any earlier
     * queued insert for this task.
     */
    private synchronized void cancel() {
        UploadSingleThreadExecutor.execute(() -> {
            mStepTask.cancel();
            UploadTaskDao.instance(mContext).delete(mTaskInfo.getId());
        });
    }

    /**
     * Same as pause but sets mInterrupted instead of mPaused, which is what lets the network
     * listener restart the task later.
     */
    private synchronized void interrupt() {
        if (mInterrupted || mCanceled) {
            return;
        }
        mStarted = false;
        mInterrupted = true;

        UploadSingleThreadExecutor.execute(() -> {
            synchronized (UpOSTask.this) {
                if (mStarted) {
                    return;
                }
            }
            mStepTask.pause();
        });


    }

    public boolean isExpired() {
        return mTaskInfo.isExpired();
    }

    public String getId() {
        return mTaskInfo.getId();
    }

    public String getFilePath() {
        return mTaskInfo.getFilePath();
    }

    public long getFileLength() {
        return mTaskInfo.getFileLength();
    }

    public int getStatus() {
        return mTaskInfo.getStatus();
    }

    /**
     * The first callback creates the list and wires it into the event handler; null and duplicate
     * callbacks are ignored.
     */
    public synchronized void addUploadCallback(UploadCallback callback) {
        if (callback == null) {
            return;
        }
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<>(2);
            mEventHandler.setUploadCallback(new ForwardUploadCallback(mCallbacks));
        }
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /**
     * Emptying the list detaches the handler's callback through clearUploadCallback.
     */
    public synchronized void removeUploadCallback(UploadCallback callback) {
        if (mCallbacks != null) {
            mCallbacks.remove(callback);
            if (mCallbacks.isEmpty()) {
                clearUploadCallback();
            }
        }
    }

    /**
     * Sets the handler's callback to null, so step events are no longer forwarded until a callback
     * is added again.
     */
    public synchronized void clearUploadCallback() {
        if (mCallbacks != null) {
            mCallbacks.clear();
            mCallbacks = null;
            mEventHandler.setUploadCallback(null);
        }
    }

    public UploadTaskInfo getTaskInfo() {
        return mTaskInfo;
    }

    /**
     * Derived from the task key, read as a URL by UploadUtils.
     */
    public String getResultFile() {
        return UploadUtils.getFileNameFromUrl(mTaskInfo.getKey());
    }

    /**
     * The first listener creates the list and the forwarding listener that the network callback
     * invokes; null and duplicates are ignored.
     */
    public synchronized void addUploadNetworkListener(UploadNetworkListener uploadNetworkListener) {
        if (uploadNetworkListener == null) {
            return;
        }
        if (mUploadNetworkListeners == null) {
            mUploadNetworkListeners = new ArrayList<>(2);
            mForwardListener = new ForwardUploadNetworkListener(mUploadNetworkListeners);
        }
        if (!mUploadNetworkListeners.contains(uploadNetworkListener)) {
            mUploadNetworkListeners.add(uploadNetworkListener);
        }
    }

    /**
     * When the last listener goes, mForwardListener becomes null and network events are no longer
     * forwarded.
     */
    public synchronized void removeUploadNetworkListener(UploadNetworkListener uploadNetworkListener) {
        if (mUploadNetworkListeners != null) {
            mUploadNetworkListeners.remove(uploadNetworkListener);
            if (mUploadNetworkListeners.isEmpty()) {
                clearUploadNetworkListener();
            }
        }
    }

    public synchronized void clearUploadNetworkListener() {
        if (mUploadNetworkListeners != null) {
            mUploadNetworkListeners.clear();
            mUploadNetworkListeners = null;
            mForwardListener = null;
        }
    }

    /**
     * Inserts and then writes the latest state on the upload thread. A task canceled before this
     * job ran is deleted again; otherwise the update stores changes made after construction.
     */
    private static void insertInWorker(Context context, UploadTaskInfo taskInfo) {
        UploadSingleThreadExecutor.execute(() -> {
            LogUtils.logInfo("insert result : " + UploadTaskDao.instance(context).insert(taskInfo) + ", latest status :" + taskInfo.getStatus());
            if (taskInfo.getStatus() == UploadStatus.STATUS_CANCELED) {
                //已取消的任务从 DB 中删除
                UploadTaskDao.instance(context).delete(taskInfo.getId());
            } else {
                UploadTaskDao.instance(context).update(taskInfo);
            }
        });
    }


    /**
     * The context is not used here; a null tracker is ignored.
     */
    public static void init(Context context,  UpOSTracker tracker) {
        if (tracker != null) {
            trackers.put(tracker.getClass(), tracker);
        }
    }

    /**
     * A null provider leaves the earlier default in place.
     */
    public static void init(Context context, UpOSTracker tracker, UploadProvider uploadProvider) {
        init(context, tracker);
        if (uploadProvider != null) {
            defaultProvider = uploadProvider;
        }
    }

    /**
     * Holds settings for build or build2; a Builder created with a file path has no id, so it
     * never hits the task cache.
     */
    public static class Builder {
        private int mResolution;
        private Context mContext;

        private String mFilePath;
        private String mTaskId;
        public String ak;
        public String sk;
        private String mProfile;


        public String mBiz;
        private String mFrom;
        private String mMetaUrl;
        public String mMetaProfile;
        private boolean mDisableMergeProfile = false;
        private UploadProvider mProvider;
        public StepTaskFactory stepTaskFactory;
        /**
         * Copied into the task info by both build methods.
         */
        private int progressInterval = 1000;
        public UploadResumeStrategy uploadResumeStrategy;
        private UploadTaskInterceptor mTaskInterceptor;


        /**
         * Keeps the application context, not the one passed in; an IllegalArgumentException is
         * thrown if that is null.
         */
        public Builder(Context context, String filePath) {
            if ((mContext = context.getApplicationContext()) == null) {
                throw new IllegalArgumentException("Context is null");
            }
            mContext = context.getApplicationContext();
            mFilePath = filePath;
        }

        public Builder(Context context, UUID id) {
            if ((mContext = context.getApplicationContext()) == null) {
                throw new IllegalArgumentException("Context is null");
            }
            mContext = context.getApplicationContext();
            mTaskId = id.toString();
        }

        public Builder(Context context, long id) {
            if ((mContext = context.getApplicationContext()) == null) {
                throw new IllegalArgumentException("Context is null");
            }
            mContext = context.getApplicationContext();
            // The number is stored as its decimal string, so it must match a stored task id in
            // that form to hit the cache or the DAO.
            mTaskId = id + "";
        }

        public Builder setProfile(String profile) {
            mProfile = profile;
            return this;
        }

        public Builder setBiz(String biz) {
            mBiz = biz;
            return this;
        }

        public Builder setMetaUrl(String metaUrl) {
            mMetaUrl = metaUrl;
            return this;
        }

        public Builder setMetaProfile(String metaProfile) {
            mMetaProfile = metaProfile;
            return this;
        }

        public Builder setFrom(String from) {
            mFrom = from;
            return this;
        }

        public Builder disableMergeProfile(boolean disableMergeProfile) {
            this.mDisableMergeProfile = disableMergeProfile;
            return this;
        }

        public Builder setResolution(int resolution) {
            this.mResolution = resolution;
            return this;
        }

        public Builder setTaskInterceptor(UploadTaskInterceptor taskInterceptor) {
            mTaskInterceptor = taskInterceptor;
            return this;
        }

        public Builder setProvider(UploadProvider provider) {
            mProvider = provider;
            return this;
        }

        public Builder setProgressInterval(int interval) {
            this.progressInterval = interval;
            return this;
        }

        public Builder setNoAuth(String ak, String sk) {
            this.ak = ak;
            this.sk = sk;
            return this;
        }

        public Builder setUploadResumeStrategy(UploadResumeStrategy uploadResumeStrategy) {
            this.uploadResumeStrategy = uploadResumeStrategy;
            return this;
        }

        public UpOSTask build() {
            return UpOSTask.build(this);
        }

        /**
         * Uses build2, which chooses the encode step factory whenever a meta profile is present.
         */
        public UpOSTask build2() {
            return UpOSTask.build2(this);
        }
    }

}
