/*
 * Acts as a single front for ad attribution tasks. It forwards each call to an ITaskProvider whose
 * class name is read from manifest meta-data and instantiated by reflection. Calls made before
 * init are queued as Runnables and replayed in order once init has set up the provider and the
 * TaskStateMachine. After that, calls run on the caller's thread only while both config and
 * provider accept the ad package. Pay events go through the state machine, which hands them back
 * through the report callback on a background thread, where onPayEventInner tracks and forwards
 * them and waits for the outcome.
 */
package com.base.ibasetask;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;
import com.base.ibasetask.utils.Utils;
import com.calvalio.base.tsm.ReportCallback;
import com.calvalio.base.tsm.TaskStateMachine;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements ITaskProvider itself, so callers use the shared instance in the same way as the
 * provider it loads, and each call is checked, queued or wrapped before reaching that provider.
 */
public class TaskLoader implements ITaskProvider {

    /**
     * Passed to PatchProxy.proxy in the class's methods with a per-method number; when the
     * returned result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Meta-data key whose value must be the fully qualified class name of the ITaskProvider
     * implementation; a missing or empty value leaves no provider attached.
     */
    public static final String MANIFEST_PLACE_HOLDER = "sdk_ad_task_impl";
    /**
     * initTaskManager and onPayEvent both look up the state machine by this name, so tasks
     * submitted by onPayEvent reach the machine whose report callback is set up in
     * initTaskManager.
     */
    public static final String MODULE_NAME = "AD_TASKS";

    /**
     * 真正进行任务处理的 ITaskProvider 对象
     */
    public ITaskProvider taskProvider;

    /**
     * 归因模块宿主
     */
    public TrackProvider trackProvider;

    /**
     * 任务队列。一般在 init 前积压的任务，会统一往 taskProvider 进行转发
     */
    public Queue<Runnable> taskQueue = new LinkedBlockingQueue<>();

    /**
     * 指示是否进行 init 调用
     */
    public AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * Has one core thread, so reports handed to onReport run one at a time; because each report
     * blocks until its callback fires, the next report waits behind it.
     */
    public static ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1, new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Thread names are built from this counter, so the first thread is named AD_1 and a
        // replacement thread would be AD_2.
        public int count = 1;

        @Override
        public Thread newThread(Runnable r) {
           PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 2078, new Class[]{Runnable.class}, Thread.class);
           if (patchProxyResult.isSupported) {
               return (Thread) patchProxyResult.result;
           }
            return new Thread(r, "AD_" + count++);
        }
    });

    /**
     * Used until init is given a non-null ConfigProvider; its delay and retention values feed
     * initTaskManager and its isValidAdPackage feeds this class's own check.
     */
    public ConfigProvider configProvider = new DefaultConfigProvider();

    /**
     * Shared loader; attachTaskProvider stores the loaded provider on this instance rather than on
     * the object it was called on.
     */
    public static final TaskLoader instance = new TaskLoader();

    /**
     * Initializes the named state machine with upload delay and retention days from
     * configProvider, so it must run after init has stored the caller's config. Each report it
     * later hands back becomes a Future whose Boolean is the pay event's outcome.
     */
    private void initTaskManager(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2067, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        TaskStateMachine taskStateMachine = TaskStateMachine.getInstance(MODULE_NAME);
        taskStateMachine.init(context, configProvider.delayToUploadSeconds(), configProvider.maxSaveDays(), new ReportCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public Future<Boolean> onReport(final String content) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 2079, new Class[]{String.class}, Future.class);
                if (patchProxyResult.isSupported) {
                    return (Future) patchProxyResult.result;
                }
                // Submitting to the executor lets onReport return a Future at once, while the wait
                // for the pay result happens on the executor's thread.
                return scheduledExecutorService.submit(new Callable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object call() throws Exception {
                       PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2081, new Class[0], Object.class);
                       if (patchProxyResult.isSupported) {
                           return patchProxyResult.result;
                       }
                        // Delegates to callInner so the typed Boolean result passes through the
                        // raw Callable.
                        return callInner();
                    }

                    public Boolean callInner() throws Exception {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2080, new Class[0], Boolean.class);
                        if (patchProxyResult.isSupported) {
                            return (Boolean) patchProxyResult.result;
                        }
                        // The result starts as false, and the latch of count 1 is released by
                        // whichever callback arrives first.
                        final AtomicBoolean result = new AtomicBoolean(false);
                        final CountDownLatch countDownLatch = new CountDownLatch(1);

                        // Feeds the reported content back through onPayEventInner, which either
                        // runs the pay task or, if it is discarded, fails the callback at once.
                        onPayEventInner(content, new TaskCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onTaskFailed(String name, JSONObject parameters, Throwable t) {
                                if (PatchProxy.proxy(new Object[]{name, parameters, t}, this, changeQuickRedirect, false, 2083, new Class[]{String.class, JSONObject.class, Throwable.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                result.set(false);
                                countDownLatch.countDown();
                            }

                            @Override
                            public void onTaskSuccess(String name, JSONObject parameters) {
                                if (PatchProxy.proxy(new Object[]{name, parameters}, this, changeQuickRedirect, false, 2082, new Class[]{String.class, JSONObject.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                result.set(true);
                                countDownLatch.countDown();
                            }
                        });
                        // Blocks this executor thread until onTaskSuccess or onTaskFailed has
                        // counted the latch down.
                        countDownLatch.await();
                        // Any failure while tracking the outcome is swallowed so it cannot change
                        // the Boolean returned to the state machine.
                        if (trackProvider != null) {
                            try {
                                JSONObject eventParams = new JSONObject();
                                eventParams.put("result", result.get());
                                trackProvider.track("ad_event_result", eventParams);
                            } catch (Throwable ignored) {
                            }
                        }
                        // For example, a provider that calls onTaskSuccess yields true here and
                        // "result": true in the tracked event.
                        return result.get();
                    }
                });
            }
        });
    }

    /**
     * 任务结构封装
     *
     * @param runnable 待提交的任务
     * @return false when the task is discarded
     */
    private boolean postAndCheck(Runnable runnable) {
        // Before init, tasks are queued for init to drain. After init, they run on the caller's
        // thread only while isValidAdPackage holds; otherwise the task is discarded, its callback
        // is never called, and false tells the caller so.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 2072, new Class[]{Runnable.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Init drains the queue and sets isInit inside the same lock, so a task can never be
        // queued after the drain has finished but before the flag is set, where nothing would run
        // it.
        synchronized (this) {
            if (!isInit.get()) {
                taskQueue.add(runnable);
            } else if (isValidAdPackage()) {
                runnable.run();
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Resolves the provider only while none is set; any failure (no meta-data, unknown class,
     * failed construction) is swallowed and leaves taskProvider null.
     */
    private void tryParseAdPackages(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2066, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (taskProvider == null) {
                String className = Utils.readMetaAsString(context, MANIFEST_PLACE_HOLDER);
                if (!TextUtils.isEmpty(className)) {
                    attachTaskProvider(Class.forName(className));
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Needs a public no-argument constructor; an instance that does not implement ITaskProvider is
     * created and then dropped without an error.
     */
    public void attachTaskProvider(Class clazz) throws Throwable {
        if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 2077, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        Object taskCallBack = clazz.newInstance();
        if (taskCallBack instanceof ITaskProvider) {
            instance.setTaskProvider((ITaskProvider) taskCallBack);
        }
    }

    public TaskLoader() {

    }

    /**
     * Returns null when no provider can be loaded or when the provider throws.
     */
    @Override
    public String getSecondaryChannel(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2076, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            tryParseAdPackages(context);
            if (taskProvider != null) {
                return taskProvider.getSecondaryChannel(context);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    @Override
    public void init(Context context, Activity activity, JSONObject parameters, ConfigProvider configProvider, TrackProvider trackProvider, TaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, activity, parameters, configProvider, trackProvider, callback}, this, changeQuickRedirect, false, 2065, new Class[]{Context.class, Activity.class, JSONObject.class, ConfigProvider.class, TrackProvider.class, TaskCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a provider, init returns before isInit is set, so later calls keep being queued.
        tryParseAdPackages(context);
        if (taskProvider == null) {
            return;
        }
        final TaskCallback taskCallBack = new TaskCallbackWrapper(callback);

        // A null argument keeps the config that is already set, which at first is
        // DefaultConfigProvider.
        if (configProvider != null) {
            this.configProvider = configProvider;
        }

        // Rejecting the ad package drops every queued task; isInit stays false, so tasks posted
        // later are queued again.
        if (configProvider != null && !configProvider.isValidAdPackage()) {
            taskQueue.clear();
            return;
        }

        try {
            // A default tracker is put in place of null so the queued and later Runnables can call
            // trackProvider without null checks.
            this.trackProvider = trackProvider;
            if (trackProvider == null) {
                this.trackProvider = new DefaultTrackProvider();
            }
            // A repeated init only refreshes config and tracker; the provider and the state
            // machine are set up once.
            if (!isInit.get()) {
                // The provider and the state machine are ready before the queue is replayed, so
                // replayed tasks reach an initialized provider.
                taskProvider.init(context, activity, parameters, configProvider, trackProvider, taskCallBack);
                initTaskManager(context);
                synchronized (this) {
                    // Replays tasks in the order they were posted, on init's thread and under the
                    // lock, so concurrent postAndCheck calls wait until the drain is done.
                    while (!taskQueue.isEmpty()) {
                        Runnable runnable = taskQueue.poll();
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                    // Set only after the drain, so tasks posted during it block on the lock and
                    // then run directly rather than being queued.
                    isInit.set(true);
                }
            }
        } catch (Throwable t) {
            // A throw from the provider's init, the state machine or a replayed task is reported
            // as an INIT failure; if it happens before the flag is set, isInit stays false.
            taskCallBack.onTaskFailed(TaskType.INIT.name(), parameters, t);
        }
    }

    /**
     * 标识广告包能力验证通过
     */
    @Override
    public boolean isValidAdPackage() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2075, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // All four checks must pass; before init, DefaultConfigProvider's answer governs, and a
        // null provider always yields false.
        return configProvider != null && configProvider.isValidAdPackage() && taskProvider != null && taskProvider.isValidAdPackage();
    }

    @Override
    public void onCustomEvent(final String eventId, final JSONObject paramsObj, final TaskCallback taskCallback) {
        if (PatchProxy.proxy(new Object[]{eventId, paramsObj, taskCallback}, this, changeQuickRedirect, false, 2073, new Class[]{String.class, JSONObject.class, TaskCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result of postAndCheck is ignored here, so a discarded custom event never reaches
        // its callback.
        postAndCheck(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2092, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Exceptions thrown by the provider are routed to the wrapped callback under the
                // event's own id.
                TaskCallback cb = new TaskCallbackWrapper(taskCallback);
                try {
                    taskProvider.onCustomEvent(eventId, paramsObj, cb);
                } catch (Throwable t) {
                    cb.onTaskFailed(eventId, paramsObj, t);
                }
            }
        });
    }

    @Override
    public void onFirstLoginEvent(final JSONObject paramsObjs, final TaskCallback taskCallback) {
        if (PatchProxy.proxy(new Object[]{paramsObjs, taskCallback}, this, changeQuickRedirect, false, 2068, new Class[]{JSONObject.class, TaskCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        postAndCheck(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2084, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TaskCallback cb = new TaskCallbackWrapper(taskCallback);
                try {
                    // The login is tracked only after the provider call returns; a throw from
                    // either is reported as CONVERSION_LOGIN with the original parameters.
                    taskProvider.onFirstLoginEvent(paramsObjs, cb);
                    trackProvider.trackWithCallback(TaskType.CONVERSION_LOGIN.name(), paramsObjs, null);
                } catch (Throwable t) {
                    cb.onTaskFailed(TaskType.CONVERSION_LOGIN.name(), paramsObjs, t);
                }
            }
        });
    }

    @Override
    public void onPayEvent(final JSONObject paramsObjs, final TaskCallback taskCallback) {
        if (PatchProxy.proxy(new Object[]{paramsObjs, taskCallback}, this, changeQuickRedirect, false, 2069, new Class[]{JSONObject.class, TaskCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the serialized JSON goes to the state machine, and taskCallback is not passed on;
        // the outcome later comes back through the report callback into onPayEventInner. Null
        // parameters are ignored.
        if (paramsObjs != null) {
            TaskStateMachine taskStateMachine = TaskStateMachine.getInstance(MODULE_NAME);
            taskStateMachine.submitTask(paramsObjs.toString());
        }
    }

    public void onPayEventInner(final String jsonString, final TaskCallback taskCallback) {
        if (PatchProxy.proxy(new Object[]{jsonString, taskCallback}, this, changeQuickRedirect, false, 2070, new Class[]{String.class, TaskCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A discarded report fails at once, so the report thread waiting on its callback goes on.
        if (!postAndCheck(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2085, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final TaskCallback taskCallbackWrapper = new TaskCallbackWrapper(taskCallback);
                JSONObject paramsObj = null;
                try {
                    // A malformed string throws here and ends in the outer catch, which fails with
                    // CONVERSION_PAY and an empty JSONObject.
                    paramsObj = new JSONObject(jsonString);
                    // Copying keeps the goods fields added below out of paramsObj, so tracking
                    // gets the original data and only the provider sees the extra fields.
                    final JSONObject paramsObjs = new JSONObject(paramsObj.toString());
                    try {
                        // A new random goods id is made for each report, so two reports with the
                        // same content still carry different ids.
                        paramsObjs.put("key_goods_name", "Gold");
                        paramsObjs.put("key_goods_id", UUID.randomUUID().toString());
                    } catch (Throwable t) {
                    }
                    // Tracking runs first, and both of its outcomes pass the event on to the
                    // provider, so a tracking failure does not stop the pay event.
                    trackProvider.trackWithCallback(TaskType.CONVERSION_PAY.name(), paramsObj, new TaskCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onTaskFailed(String name, JSONObject parameters, Throwable t) {
                            if (PatchProxy.proxy(new Object[]{name, parameters, t}, this, changeQuickRedirect, false, 2087, new Class[]{String.class, JSONObject.class, Throwable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // On this path the provider's own name and parameters are passed
                            // through unchanged.
                            taskProvider.onPayEvent(paramsObjs, new TaskCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                @Override
                                public void onTaskFailed(String name, JSONObject parameters, Throwable t) {
                                    if (PatchProxy.proxy(new Object[]{name, parameters, t}, this, changeQuickRedirect, false, 2091, new Class[]{String.class, JSONObject.class, Throwable.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    taskCallbackWrapper.onTaskFailed(name, parameters, t);
                                }

                                @Override
                                public void onTaskSuccess(String name, JSONObject parameters) {
                                    if (PatchProxy.proxy(new Object[]{name, parameters}, this, changeQuickRedirect, false, 2090, new Class[]{String.class, JSONObject.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    taskCallbackWrapper.onTaskSuccess(name, parameters);
                                }
                            });
                        }

                        @Override
                        public void onTaskSuccess(String name, final JSONObject parameters) {
                            if (PatchProxy.proxy(new Object[]{name, parameters}, this, changeQuickRedirect, false, 2086, new Class[]{String.class, JSONObject.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            taskProvider.onPayEvent(paramsObjs, new TaskCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                @Override
                                public void onTaskFailed(String payName, JSONObject payParameters, Throwable t) {
                                    if (PatchProxy.proxy(new Object[]{payName, payParameters, t}, this, changeQuickRedirect, false, 2089, new Class[]{String.class, JSONObject.class, Throwable.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // On this path the provider's name is kept, but the parameters
                                    // come from the tracking success rather than from the
                                    // provider.
                                    taskCallbackWrapper.onTaskFailed(payName, parameters, t);
                                }

                                @Override
                                public void onTaskSuccess(String payName, JSONObject payParameters) {
                                    if (PatchProxy.proxy(new Object[]{payName, payParameters}, this, changeQuickRedirect, false, 2088, new Class[]{String.class, JSONObject.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    taskCallbackWrapper.onTaskSuccess(payName, parameters);
                                }
                            });
                        }
                    });
                } catch (Throwable t) {
                    taskCallbackWrapper.onTaskFailed(TaskType.CONVERSION_PAY.name(), new JSONObject(), t);
                }
            }
        }) && taskCallback != null) {
            // A discarded report fails with CONVERSION_PAY, an empty JSONObject and a null
            // Throwable.
            taskCallback.onTaskFailed(TaskType.CONVERSION_PAY.name(), new JSONObject(), null);
        }
    }

    /**
     * Sets the provider without taking the lock, and replaces any provider already set, unlike
     * tryParseAdPackages, which fills only an empty slot.
     */
    public void setTaskProvider(ITaskProvider taskProvider) {
        this.taskProvider = taskProvider;
    }

    @Override
    public void setUniqueID(final String uniqueID, final TaskCallback taskCallback) {
        if (PatchProxy.proxy(new Object[]{uniqueID, taskCallback}, this, changeQuickRedirect, false, 2074, new Class[]{String.class, TaskCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        postAndCheck(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2093, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TaskCallback cb = new TaskCallbackWrapper(taskCallback);
                try {
                    taskProvider.setUniqueID(uniqueID, cb);
                } catch (Throwable t) {
                    // Failures are labelled "setUniqueID" with null parameters, since no JSON is
                    // involved.
                    cb.onTaskFailed("setUniqueID", null, t);
                }
            }
        });
    }

    @Override
    public void onPayEvent(String paramsObj, TaskCallback taskCallback) {
        if (PatchProxy.proxy(new Object[]{paramsObj, taskCallback}, this, changeQuickRedirect, false, 2071, new Class[]{String.class, TaskCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A parse error is reported to the callback as CONVERSION_PAY with null parameters;
            // parsed JSON goes on through the JSONObject overload.
            JSONObject jsonObject = new JSONObject(paramsObj);
            onPayEvent(jsonObject, taskCallback);
        } catch (Throwable t) {
            if (taskCallback != null) {
                taskCallback.onTaskFailed(TaskType.CONVERSION_PAY.name(), null, t);
            }
        }
    }
}
