/*
 * Runs remote commands described by a LaserBody and reports each outcome. execute resolves the
 * action name to a Laser.Action, first from classes registered with register and then from
 * suppliers registered with registerSupplier. If neither map matches, it sends a "not matched"
 * command report at once. Otherwise executeInternal moves to the background executor, parses the
 * JSON parameters and calls doAction. It then either reports success or, when the action lists
 * files, hands them to LaserUploadTask. Both maps and the Context are instance state, so
 * registration must happen before execute is called for those names.
 */
package com.common.bili.laser.internal;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Supplier;

import bolts.Task;

import com.common.bili.laser.api.Laser;
import com.common.bili.laser.api.LaserReport;
import com.common.bili.laser.api.track.ContractsKt;
import com.common.bili.laser.model.LaserBody;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LaserActionExecutor {
    private static final String TAG = "LaserActionExecutor";
    /**
     * Action name to implementation class; a new instance is built on every execute.
     */
    private Map<String, Class<? extends Laser.Action>> actionMap = new HashMap<>();

    private Context context;
    private LaserReport reporter;

    /**
     * Action name to supplier; consulted only when actionMap has no usable entry for the name.
     */
    private Map<String, Supplier<Laser.Action>> actionSupplierMap = new HashMap<>();

    public LaserActionExecutor(Context context) {
        this.reporter = new LaserReport();
        this.context = context;
    }

    /**
     * A null map is only logged. Otherwise entries are merged with putAll, so a repeated name
     * overwrites the earlier class.
     */
    public void register( Map<String, Class<? extends Laser.Action>> actionClazz) {
        if (actionClazz == null) {
            Logger.INSTANCE.w(TAG, "actionClass map is null");
            return;
        }

        this.actionMap.putAll(actionClazz);
    }

    /**
     * Same merge rules as register, but for suppliers; a repeated name replaces the earlier
     * supplier.
     */
    public void registerSupplier( Map<String, Supplier<Laser.Action>> actionClazz) {
        if (actionClazz == null) {
            Logger.INSTANCE.w(TAG, "actionClass map is null");
            return;
        }

        this.actionSupplierMap.putAll(actionClazz);
    }

    /**
     * A null class is ignored with a warning. The name is not checked, so a null name becomes a
     * HashMap null key.
     */
    public void register(String actionName, Class<? extends Laser.Action> actionClazz) {
        if (actionClazz == null) {
            Logger.INSTANCE.w(TAG, "registerAction actionClazz is null");
            return;
        }

        this.actionMap.put(actionName, actionClazz);
    }

    public void execute(final LaserBody laserBody) {
        // An empty or null actionName stops here with no report sent.
        if (TextUtils.isEmpty(laserBody.actionName)) {
            Logger.INSTANCE.w(TAG, "execute actionName is null");
            return;
        }

        // createAction logs "not found" whenever the class map lacks the name, even when the
        // supplier map will then provide the action.
        Laser.Action action = createAction(laserBody.actionName);
        if (action == null) {
            action = createActionBySupplier(laserBody.actionName);
        }
        if (action != null) {
            executeInternal(laserBody, action);
        } else {
            // taskid is a String parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException on the caller's thread before any report is sent.
            final int taskId = Integer.valueOf(laserBody.taskid);
            String msg = String.format("指令%s未匹配", laserBody.actionName);
            FawkesSyncCallback callback = new FawkesSyncCallback("0", -2,2, laserBody.taskid, 1);
            reporter.doFawkesCmdReport(taskId, -3, msg, "", "", callback);
        }
    }

    /**
     * The same success code is passed both as the reported status and as the second callback
     * argument. The anonymous subclass only adds a verbose log after the base onSuccess.
     */
    private void doFawkesCmdReport(int taskid, int success, String msg) {
        reporter.doFawkesCmdReport(taskid, success, msg, "", "", new FawkesSyncCallback("0", success,2, String.valueOf(taskid), 1) {
            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                Logger.INSTANCE.v(TAG, "doFawkesCmdReport report action exe status");
            }
        });
    }

    private void executeInternal(final LaserBody laserBody, final Laser.Action action) {
        // Parsed before the hop to the background thread, so a bad taskid fails in the caller.
        final int taskId = Integer.valueOf(laserBody.taskid);
        Task.BACKGROUND_EXECUTOR.execute(() -> {
        Map<String, Object> actionParams = new HashMap<>();
        try {
            // Copies every top-level JSON key into a plain map. Nested objects stay as
            // JSONObject/JSONArray values, and malformed or null actionParams lands in the
            // JSONException branch.
            JSONObject params = new JSONObject(laserBody.actionParams);
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                actionParams.put(key, params.get(key));
            }
        } catch (JSONException e) {
            // Reports status -2 and returns, so doAction is never called with partial parameters.
            doFawkesCmdReport(taskId, -2, "参数解析错误");
            e.printStackTrace();
            return;
        }

        try {
            //Execute action
            String result = action.doAction(laserBody.taskid, actionParams);
            // getUploadFiles is read after doAction, so an action can decide its attachments while
            // running. Null and empty both mean report status 3 directly.
            if (action.getUploadFiles() == null || action.getUploadFiles().isEmpty()) {
                Logger.INSTANCE.d(TAG, "skip upload, no file to upload");
                Logger.INSTANCE.v(TAG, "report action exe success start");
                doFawkesCmdReport(taskId, 3, "执行成功");
            } else {
                uploadFile(laserBody, action, result);
            }
        } catch (Throwable t) {
            doFawkesCmdReport(taskId, -2, "执行失败" + t.getMessage());
        }
        });
    }

    /**
     * Builds an upload with a new uuid, copies mid, accessKey and buvid from the command body, and
     * attaches only the action's files because ignoreLogFiles is true. The doAction result travels
     * as extraInfo. run() is invoked directly, so it executes on the background thread that called
     * it.
     */
    private void uploadFile(LaserBody laserBody, Laser.Action action, String result) {
        new LaserUploadTask.Builder()
                .uuid(ContractsKt.generateUuid())
                .laserType(2)
                .laserBody(laserBody)
                .taskSource(1)
                .startTime(System.currentTimeMillis())
                .mid(laserBody.mid)
                .accessKey(laserBody.accessKey)
                .buvid(laserBody.buvid)
                .attaches(action.getUploadFiles())
                .ignoreLogFiles(true)
                .extraInfo(result)
                .build()
                .run();
    }

    private Laser.Action createActionBySupplier(String actionName) {
        Supplier<Laser.Action> actionSupplier = actionSupplierMap.get(actionName);
        if (actionSupplier == null) {
            return null;
        }
        // Calls the supplier on every execute; whether it hands back a fresh or shared action is
        // up to the supplier.
        return actionSupplier.get();
    }

    /**
     * Tries the public no-arg constructor first, then a declared constructor taking Context,
     * passing the executor's context. Each failure is logged and swallowed, so the result is null
     * when neither path works.
     */
    private Laser.Action createAction(String actionName) {
        Class<? extends Laser.Action> aClass = actionMap.get(actionName);
        if (aClass == null) {
            Logger.INSTANCE.w(TAG, "action:" + actionName + " is not found");
            return null;
        }
        Laser.Action action = null;
        try {
            action = aClass.newInstance();
        } catch (IllegalAccessException e) {
            Logger.INSTANCE.w(TAG, "action:" + actionName + " instantiate failed" + e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            Logger.INSTANCE.w(TAG, "action:" + actionName + " instantiate failed" + e);
            e.printStackTrace();
        }
        // Stops at the no-arg instance; the Context constructor is tried only when that attempt
        // produced nothing.
        if (action != null) {
            return action;
        }
        try {
            Constructor<? extends Laser.Action> constructor = aClass.getDeclaredConstructor(Context.class);
            action = constructor.newInstance(context);
        } catch (NoSuchMethodException e) {
            Logger.INSTANCE.w(TAG, "action:" + actionName + " instantiate failed" + e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger.INSTANCE.w(TAG, "action:" + actionName + " instantiate failed" + e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger.INSTANCE.w(TAG, "action:" + actionName + " instantiate failed" + e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            Logger.INSTANCE.w(TAG, "action:" + actionName + " instantiate failed" + e);
            e.printStackTrace();
        } catch (Throwable t) {
            Logger.INSTANCE.e(TAG, "action:" + actionName + " instantiate failed" + t);
            t.printStackTrace();
        }
        return action;
    }
}
