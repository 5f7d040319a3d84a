/*
 * Keeps one report pipeline per task category: callers submit string payloads, which are stored in
 * SQLite, queued in memory and handed one at a time to a ReportCallback on a dedicated
 * HandlerThread. All work runs as handler messages: 101 deletes expired rows, 102 reloads
 * incomplete rows, 103 stores and queues a new payload, and 104 schedules a report run. init must
 * be called before submitTask. Each report run sends 104 again, so the queue drains one task per
 * cycle until it is empty. A row is deleted only after the callback's Future yields true.
 */
package com.calvalio.base.tsm;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.tsm.bean.TaskRecord;
import com.calvalio.base.tsm.db.DatabaseManager;
import com.calvalio.base.tsm.db.TaskDao;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 业务数据的分发，存储，上传完成，任务过期
 */

public class TaskStateMachine {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One machine per category; the map is synchronized because getInstance reads it without
     * holding the lock.
     */
    public static Map<String, TaskStateMachine> instances = Collections.synchronizedMap(new HashMap<String, TaskStateMachine>(1));
    /**
     * Static, so it is shared by every category in the process.
     */
    public static AtomicBoolean expireChecked = new AtomicBoolean(false);
    public String category;
    /**
     * In-memory tasks awaiting report, filled by loadPending and addTask and drained by the report
     * runnable, one task per run.
     */
    public BlockingDeque<TaskRecord> pendingQueue = new LinkedBlockingDeque<>();
    public ReportCallback reporter;
    /**
     * Default 15000 ms, replaced in init only when a positive interval is given.
     */
    public int reportIntervalMs = 15 * 1000;
    public HandlerThread reportThread;
    /**
     * Written by the thread calling init and read by submitTask on any thread.
     */
    public volatile Handler handler;
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Time a run was last scheduled or finished; starting at 0 makes the first run's delay zero,
     * since the elapsed time then exceeds any reportDelay.
     */
    public volatile long lastReportTime = 0;
    /**
     * True from scheduling until the runnable starts, which lets reportTask drop extra 104
     * messages in between.
     */
    public volatile boolean reporting = false;

    public TaskStateMachine(String category) {
        this.category = category;
    }

    /**
     * @param category 任务分类
     */

    public static TaskStateMachine getInstance(String category) {
        // If the proxy result reports isSupported, its result is returned in place of the lookup
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{category}, null, changeQuickRedirect, true, 13237, new Class[]{String.class}, TaskStateMachine.class);
        if (result.isSupported) {
            return (TaskStateMachine) result.result;
        }

        // Fast path without the lock; the second check inside synchronized makes two racing
        // callers for a new category get the same instance.
        if (instances.containsKey(category)) {
            return instances.get(category);
        }
        synchronized (TaskStateMachine.class) {
            if (instances.containsKey(category)) {
                return instances.get(category);
            }
            TaskStateMachine item = new TaskStateMachine(category);
            instances.put(category, item);
            return item;
        }
    }

    /**
     * 初始化类
     *
     * @param reportIntervalSeconds 上报间隔读秒
     * @param expireDays            过期时间
     */

    public void init(Context context, int reportIntervalSeconds, int expireDays, ReportCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, reportIntervalSeconds, expireDays, callback}, this, changeQuickRedirect, false, 13238, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, ReportCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bad arguments return before initialized is set, so a later call with valid ones can
        // still initialize.
        if (context == null || callback == null) {
            Log.e("TaskStateStore", "[init] param illegal, please check");
            return;
        }
        // getAndSet lets only the first valid call initialize; later calls keep the first
        // interval, expiry and callback.
        if (initialized.getAndSet(true)) {
            return;
        }

        // Example: 30 gives 30000 ms; zero or a negative value keeps 15000.
        if (reportIntervalSeconds > 0) {
            reportIntervalMs = reportIntervalSeconds * 1000;
        }
        if (expireDays > 0) {
            // expireDays is static on TaskDao, so it applies to every category, but only the
            // single cleanup allowed by expireChecked reads it.
            TaskDao.expireDays = expireDays;
        }
        reporter = callback;
        DatabaseManager.init(context.getApplicationContext());
        reportThread = new HandlerThread("task_report_thread_" + category);
        reportThread.start();
        // Bound to the new thread's looper, so every message and posted runnable here runs one at
        // a time on that thread.
        handler = new Handler(reportThread.getLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13250, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    switch (msg.what) {
                        case 101:
                            TaskStateMachine.this.cleanExpired();
                            return;
                        case 102:
                            TaskStateMachine.this.loadPending();
                            return;
                        case 103:
                            TaskStateMachine.this.addTask((String) msg.obj);
                            return;
                        case 104:
                            TaskStateMachine.this.reportTask();
                            return;
                        default:
                            return;
                    }
                } catch (Throwable th) {
                    if (TaskStateLog.debugEnabled) {
                        th.printStackTrace();
                    }
                }
            }
        };
        // Both messages go to one looper in this order, so cleanExpired runs before loadPending
        // reads the table.
        handler.sendEmptyMessage(101);
        handler.sendEmptyMessage(102);
        TaskStateLog.log("init success");
    }

    /**
     * 加载未完成的任务
     */

    public final void loadPending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // queryIncomplete returns null both for no rows and for an error; nothing is queued or
        // scheduled then.
        List<TaskRecord> pendingTasks = TaskDao.queryIncomplete(category);
        if (pendingTasks != null) {
            this.pendingQueue.addAll(pendingTasks);
            this.handler.sendEmptyMessage(104);
        }
    }

    /**
     * 清理已过期任务
     */
              public final void cleanExpired() {
        // expireChecked is static, so deleteExpired runs at most once per process, on whichever
        // category's thread gets here first.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13244, new Class[0], Void.TYPE).isSupported && !expireChecked.getAndSet(true)) {
            TaskDao.deleteExpired();
        }
    }

    /**
     * Example: with the default 15000 ms and Math.random() returning 0.4, the result is 17000.
     */
    public final int reportDelay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13245, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 上报间隔再加0-5秒随机延迟
        return reportIntervalMs + (int) (Math.random() * 5000);
    }

    public final void reportTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While a run is pending, extra 104 messages within reportIntervalMs of lastReportTime are
        // dropped; after that, a new run is scheduled even if one is still pending.
        if (reporting) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastReportTime < reportIntervalMs) {
                return;
            }
        }
        reporting = true;
        long currentTime = System.currentTimeMillis();
        // Example: reportDelay 17000 with the last report 4000 ms ago gives delayTime 13000; if
        // 20000 ms have passed, delayTime stays 0.
        long interval = currentTime - lastReportTime;
        int delayTime = 0;
        long reportDelay = (long) reportDelay();
        if (interval < reportDelay) {
            delayTime = (int) (reportDelay - interval);
        }
        lastReportTime = System.currentTimeMillis();
        TaskStateLog.log(category + " report task, delayTime=" + delayTime + "ms");
        // Runs on reportThread after delayTime, so it is serialized with addTask and the other
        // messages.
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13251, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                long currentTime;
                // Cleared first so that any 104 sent from now on can schedule the next run.
                reporting = false;
                try {
                    // Takes one task, waiting up to 100 ms; addTask and loadPending run on this
                    // same thread, so nothing is added during the wait.
                    TaskRecord task = TaskStateMachine.this.pendingQueue.poll(100, TimeUnit.MILLISECONDS);
                    if (task == null) {
                        TaskStateLog.log(TaskStateMachine.this.category + " report task, not task");
                        // 队列为空时不再触发下一次上报
                        lastReportTime = System.currentTimeMillis();
                        return;
                    }
                    // get() blocks this thread until the Future completes, so queued messages,
                    // including new submissions, wait behind it.
                    Future<Boolean> reportResult = TaskStateMachine.this.reporter.onReport(task.payload);
                    // A null Future or a false result counts as failure: the row keeps taskState 0
                    // and the task is not put back in the queue, so only queryIncomplete can bring
                    // it back.
                    if (reportResult == null || !reportResult.get().booleanValue()) {
                        TaskStateLog.log(TaskStateMachine.this.category + " report fail:" + task.rowId);
                    } else {
                        TaskStateLog.log(TaskStateMachine.this.category + " report Success:" + task.rowId);
                        TaskDao.deleteTask(task.rowId);
                    }
                } catch (Exception e) {
                    currentTime = System.currentTimeMillis();
                    TaskStateLog.log(TaskStateMachine.this.category + " report task cost:" + (currentTime - TaskStateMachine.this.lastReportTime) + "ms");
                    TaskStateMachine.this.handler.sendEmptyMessage(104);
                    lastReportTime = currentTime;
                    return;
                } catch (Throwable th) {
                    currentTime = System.currentTimeMillis();
                    TaskStateLog.log(TaskStateMachine.this.category + " report task cost:" + (currentTime - lastReportTime) + "ms");
                    TaskStateMachine.this.handler.sendEmptyMessage(104);
                    lastReportTime = currentTime;
                    throw th;
                }
                // The 104 is handled only after this run returns, by which time lastReportTime is
                // now, so the next run waits about a full reportDelay.
                currentTime = System.currentTimeMillis();
                TaskStateLog.log(TaskStateMachine.this.category + " report task cost:" + (currentTime - TaskStateMachine.this.lastReportTime) + "ms");
                TaskStateMachine.this.handler.sendEmptyMessage(104);
                lastReportTime = currentTime;
            }
        }, (long) delayTime);

    }

    public final void addTask(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13242, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty payloads are dropped without being stored.
        if (!TextUtils.isEmpty(data)) {
            TaskRecord task = new TaskRecord(this.category, data);
            // insert gives 0 or -1 when storing fails. The task is still queued, but deleteTask
            // ignores such ids.
            task.rowId = TaskDao.insert(task);
            // The row is stored before queuing, so the task can be reloaded by queryIncomplete;
            // 104 then asks for a report run.
            this.pendingQueue.add(task);
            handler.sendEmptyMessage(104);
        }
    }

    /**
     * 提交任务
     */
    public void submitTask(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13239, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A local copy makes the null check and the send use the same handler value.
        Handler h = this.handler;
        // init sets initialized before it assigns handler, so both are checked.
        if (!this.initialized.get() || h == null) {
            Log.e("TASK_STATE_MACHINE", "please call init method first!");
        } else {
            // Only posts message 103; the insert happens later on reportThread, so the caller does
            // not wait on the database.
            h.sendMessage(h.obtainMessage(103, data));
        }
    }

}
