/*
 * Sends task status, command result and feedback reports as form-encoded POSTs using OkHttp. Each
 * public report method builds a FormBody from its arguments or from a FawkesReportParams and picks
 * one of three hosts from AppConfigSupplier's host provider. It passes the request through
 * AppConfigSupplier.handleRequest and creates a call on one lazily built shared client. Status and
 * feedback reports are enqueued asynchronously with a CallbackWrapper. Command reports are posted
 * to a single static background handler thread, where doCmdReport executes them synchronously.
 */
package com.common.bili.laser.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.bili.laser.internal.AppConfigSupplier;
import com.common.bili.laser.internal.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Instances hold no state, since every field is static, so any number of instances share the same
 * client and report thread.
 */
public class LaserReport {

    /**
     * 上报结果：成功
     */
    public static final int RESULT_SUCCESS = 3;
    /**
     * 上报结果：错误
     */
    public static final int RESULT_ERROR = -2;
    /**
     * 上报结果：不支持
     */
    public static final int RESULT_UNSUPPORTED = -3;
    /**
     * 上报结果：任务已送达
     */
    public static final int RESULT_ARRIVE = 4;

    public static final String REPORT_MSG_TASK_ARRIVAL = "收到任务";
    public static final String REPORT_MSG_MISSING_LOG = "无日志";
    public static final String REPORT_MSG_INVALID_URL = "无效URL";
    public static final String REPORT_MSG_UPLOAD_SUCCESS = "上传成功";
    public static final String REPORT_MSG_UPLOAD_FAILURE = "上传失败";
    public static final String REPORT_MSG_ZIP_ERROR = "打包失败";
    public static final String REPORT_MSG_INTERNAL_ERROR = "内部异常";

    /**
     * Form keys, each report method posting its own subset: task_type and mid appear only in the
     * feedback forms built from FawkesReportParams, and result, mobi_app and build appear only in
     * command reports.
     */
    public static final String FORM_FIELD_APP_KEY = "app_key";
    public static final String FORM_FIELD_ACCESS_KEY = "access_key";
    public static final String FORM_FIELD_MID = "mid";
    public static final String FORM_FIELD_MOBI_APP = "mobi_app";
    public static final String FORM_FIELD_BUVID = "buvid";
    public static final String FORM_FIELD_BUILD = "build";
    public static final String FORM_FIELD_TASK_ID = "task_id";
    public static final String FORM_FIELD_STATUS = "status";
    public static final String FORM_FIELD_STATUS_MSG = "error_msg";
    public static final String FORM_FIELD_URL = "url";
    public static final String FORM_FIELD_TASK_TYPE = "task_type";
    public static final String FORM_FIELD_MD5 = "md5";
    public static final String FORM_FIELD_RESULT = "result";
    public static final String FORM_FIELD_UPOS_URI = "raw_upos_uri";
    public static final String FORM_FIELD_LOG_INFO = "log_info";
    public static final String FORM_FIELD_ERROR_CAUSE = "error_cause";

    /**
     * Started in the static initializer below, before sReportHandler is built, so its looper
     * already exists when the handler needs it; nothing in this class ever quits the thread.
     */
    private static HandlerThread sHandlerThread = new HandlerThread("LaserReport");

    private static Handler sReportHandler = null;

    static {
        sHandlerThread.start();
        // Every command report runs on this handler, one at a time and in posting order, because
        // the thread has a single looper.
        sReportHandler = new Handler(sHandlerThread.getLooper());
    }

    /**
     * Passed together with taskType to Utils.defaultIfNull when the feedback form's task_type
     * field is built.
     */
    private static final String DEFAULT_TASK_TYPE = "Default";
    private static final String DEFAULT_TASK_FORM = "Default";

    private static volatile OkHttpClient okHttpClient;

    /**
     * Double-checked lazy init: the volatile field plus the class lock ensure only one client is
     * built even if several threads report at once. The client is derived from AppConfigSupplier's
     * client through newBuilder, keeping its configuration but with connection-failure retry
     * switched on, so AppConfigSupplier must be ready before the first report.
     */
    private static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (LaserReport.class) {
                if (okHttpClient == null) {
                    okHttpClient = AppConfigSupplier.getOkhttpClient().newBuilder()
                            .retryOnConnectionFailure(true)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * 普通上报
     *
     * @deprecated 请使用{@link #doFawkesReport(int, int, String, String, Callback)}
     */
    @Deprecated
    public void doReport(int taskId, int status, String url, Callback callback) {
        // Only task id, status and url are sent, and the ints are turned into decimal strings, for
        // example taskId 12 becomes "12".
        FormBody formBody = new FormBody.Builder()
                .add(FORM_FIELD_TASK_ID, String.valueOf(taskId))
                .add(FORM_FIELD_STATUS, String.valueOf(status))
                .add(FORM_FIELD_URL, Utils.defaultIfNull(url))
                .build();
        Request request = new Request.Builder()
                .url(AppConfigSupplier.getHostProvider().getLaserReportHost())
                .post(formBody)
                .build();

        // The callback may be null; the wrapper then closes the response so its connection is
        // released.
        Call call = getOkHttpClient().newCall(AppConfigSupplier.handleRequest(request));
        call.enqueue(new CallbackWrapper(callback));
    }

    /**
     * Fawkes Report
     */
    public void doFawkesReport(int taskId, int status, String statusMsg, String url, Callback callback) {
        // The fields not set here (md5, uposUri, logInfo, cause) stay null and reach the form
        // through Utils.defaultIfNull like the others.
        FawkesReportParams params = new FawkesReportParams();
        params.setTaskId(taskId);
        params.setStatus(status);
        params.setStatusMsg(statusMsg);
        params.setUrl(url);
        doFawkesReport(params, callback);
    }

    /**
     * Fawkes 普通上报
     */
    public void doFawkesReport(FawkesReportParams params, Callback callback) {
        // Sends eight fields to the same host as doReport. The identity fields in params (app key,
        // access key, buvid, mid) and taskType are ignored here; only
        // doFeedbackReport(FawkesReportParams, Callback) sends them.
        FormBody formBody = new FormBody.Builder()
                .add(FORM_FIELD_TASK_ID, String.valueOf(params.taskId))
                .add(FORM_FIELD_STATUS, String.valueOf(params.status))
                .add(FORM_FIELD_STATUS_MSG, Utils.defaultIfNull(params.statusMsg))
                .add(FORM_FIELD_URL, Utils.defaultIfNull(params.url))
                .add(FORM_FIELD_MD5, Utils.defaultIfNull(params.md5))
                .add(FORM_FIELD_UPOS_URI, Utils.defaultIfNull(params.uposUri))
                .add(FORM_FIELD_LOG_INFO, Utils.defaultIfNull(params.logInfo))
                .add(FORM_FIELD_ERROR_CAUSE, Utils.defaultIfNull(params.cause))
                .build();
        Request request = new Request.Builder()
                .url(AppConfigSupplier.getHostProvider().getLaserReportHost())
                .post(formBody)
                .build();

        Call call = getOkHttpClient().newCall(AppConfigSupplier.handleRequest(request));
        call.enqueue(new CallbackWrapper(callback));
    }

    /**
     * Fawkes 命令反馈上报，附带命令执行结果
     */
    public void doFawkesCmdReport(int taskId, int status, String statusMsg, String url, String result, Callback callback) {
        // Unlike the other string fields, result is added without Utils.defaultIfNull, and
        // mobi_app and build come from AppConfigSupplier rather than from the arguments.
        FormBody formBody = new FormBody.Builder()
                .add(FORM_FIELD_TASK_ID, String.valueOf(taskId))
                .add(FORM_FIELD_STATUS, String.valueOf(status))
                .add(FORM_FIELD_STATUS_MSG, Utils.defaultIfNull(statusMsg))
                .add(FORM_FIELD_URL, Utils.defaultIfNull(url))
                .add(FORM_FIELD_RESULT, result)
                .add(FORM_FIELD_MOBI_APP, AppConfigSupplier.getMobiApp())
                .add(FORM_FIELD_BUILD, String.valueOf(AppConfigSupplier.getVersionCode()))
                .build();
        // Command reports go to the command host, not to either laser report host.
        Request request = new Request.Builder()
                .url(AppConfigSupplier.getHostProvider().getCmdReportHost())
                .post(formBody)
                .build();

        Call call = getOkHttpClient().newCall(AppConfigSupplier.handleRequest(request));
        // The call is created on the caller's thread but runs later on the report thread, so the
        // callback also fires there and not on an OkHttp dispatcher thread.
        sReportHandler.post(()->doCmdReport(callback, call));
    }

    /**
     * Same as the overload above plus raw_upos_uri; changes to the shared fields need to be made
     * in both.
     */
    public void doFawkesCmdReport(int taskId, int status, String statusMsg, String url, String result, String upos_uri, Callback callback) {
        FormBody formBody = new FormBody.Builder()
                .add(FORM_FIELD_TASK_ID, String.valueOf(taskId))
                .add(FORM_FIELD_STATUS, String.valueOf(status))
                .add(FORM_FIELD_STATUS_MSG, Utils.defaultIfNull(statusMsg))
                .add(FORM_FIELD_URL, Utils.defaultIfNull(url))
                .add(FORM_FIELD_RESULT, result)
                .add(FORM_FIELD_MOBI_APP, AppConfigSupplier.getMobiApp())
                .add(FORM_FIELD_BUILD, String.valueOf(AppConfigSupplier.getVersionCode()))
                .add(FORM_FIELD_UPOS_URI, Utils.defaultIfNull(upos_uri))
                .build();
        Request request = new Request.Builder()
                .url(AppConfigSupplier.getHostProvider().getCmdReportHost())
                .post(formBody)
                .build();

        Call call = getOkHttpClient().newCall(AppConfigSupplier.handleRequest(request));
        sReportHandler.post(()->doCmdReport(callback, call));
    }

    /**
     * Runs the call synchronously on the report thread. A 2xx response goes to the callback, which
     * then owns closing it, or is closed here when there is no callback. A non-2xx response is
     * closed and reported through onFailure with a new IOException without a message, so callers
     * never see its status code. Network errors go to onFailure and are also printed.
     */
    private void doCmdReport(Callback callback, Call call) {
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                if (null != callback)
                    callback.onResponse(call, response);
                else
                    response.close();
            } else {
                // Closed before onFailure because the callback never receives this response
                // object.
                response.close();
                if (null != callback)
                    callback.onFailure(call, new IOException());
            }
        } catch (IOException e) {
            if (null != callback)
                callback.onFailure(call, e);
            e.printStackTrace();
        }
    }

    /**
     * 反馈上报
     *
     * @deprecated 请使用 {@link #doFeedbackReport(FawkesReportParams, Callback)}
     */
    @Deprecated
    public void doFeedbackReport(String fawkesAppKey, String accessKey, String buvid, String url, Callback callback) {
        // Posts app key, access key, buvid and url only, to the second laser host that all
        // feedback reports use.
        FormBody formBody = new FormBody.Builder()
                .add(FORM_FIELD_APP_KEY, Utils.defaultIfNull(fawkesAppKey))
                .add(FORM_FIELD_ACCESS_KEY, Utils.defaultIfNull(accessKey))
                .add(FORM_FIELD_BUVID, Utils.defaultIfNull(buvid))
                .add(FORM_FIELD_URL, Utils.defaultIfNull(url))
                .build();
        Request request = new Request.Builder()
                .url(AppConfigSupplier.getHostProvider().getLaserReportHost2())
                .post(formBody)
                .build();

        Call call = getOkHttpClient().newCall(AppConfigSupplier.handleRequest(request));
        call.enqueue(new CallbackWrapper(callback));
    }

    /**
     * @deprecated 请使用 {@link #doFeedbackReport(FawkesReportParams, Callback)}
     */
    @Deprecated
    public void doFeedbackReport(String fawkesAppKey, String accessKey, String buvid, int taskId,
                                 int status, String statusMsg, String url, Callback callback) {
        // Adds task id, status and message to the form above, but still sends no mid or task_type.
        FormBody formBody = new FormBody.Builder()
                .add(FORM_FIELD_APP_KEY, Utils.defaultIfNull(fawkesAppKey))
                .add(FORM_FIELD_ACCESS_KEY, Utils.defaultIfNull(accessKey))
                .add(FORM_FIELD_BUVID, Utils.defaultIfNull(buvid))
                .add(FORM_FIELD_TASK_ID, String.valueOf(taskId))
                .add(FORM_FIELD_STATUS, String.valueOf(status))
                .add(FORM_FIELD_STATUS_MSG, Utils.defaultIfNull(statusMsg))
                .add(FORM_FIELD_URL, Utils.defaultIfNull(url))
                .build();
        Request request = new Request.Builder()
                .url(AppConfigSupplier.getHostProvider().getLaserReportHost2())
                .post(formBody)
                .build();

        Call call = getOkHttpClient().newCall(AppConfigSupplier.handleRequest(request));
        call.enqueue(new CallbackWrapper(callback));
    }

    @Deprecated
    public void doFeedbackReport(String fawkesAppKey, long mid, String accessKey, String buvid, int taskId,
                                 int status, String statusMsg, String url, Callback callback) {
        // Delegates to the params version, so mid follows the access-key rule there and task_type
        // goes through DEFAULT_TASK_TYPE.
        FawkesReportParams params = new FawkesReportParams();
        params.setFawkesAppKey(fawkesAppKey);
        params.setMid(mid);
        params.setAccessKey(accessKey);
        params.setBuvid(buvid);
        params.setTaskId(taskId);
        params.setStatus(status);
        params.setStatusMsg(statusMsg);
        params.setUrl(url);
        doFeedbackReport(params, callback);
    }

    public void doFeedbackReport(FawkesReportParams params, Callback callback) {
        // Kept as a builder because mid is conditional; every other field is always present, with
        // null values passed through Utils.defaultIfNull.
        FormBody.Builder builder = new FormBody.Builder()
                .add(FORM_FIELD_APP_KEY, Utils.defaultIfNull(params.fawkesAppKey))
                .add(FORM_FIELD_ACCESS_KEY, Utils.defaultIfNull(params.accessKey))
                .add(FORM_FIELD_BUVID, Utils.defaultIfNull(params.buvid))
                .add(FORM_FIELD_TASK_ID, String.valueOf(params.taskId))
                .add(FORM_FIELD_STATUS, String.valueOf(params.status))
                .add(FORM_FIELD_STATUS_MSG, Utils.defaultIfNull(params.statusMsg))
                .add(FORM_FIELD_URL, Utils.defaultIfNull(params.url))
                .add(FORM_FIELD_MD5, Utils.defaultIfNull(params.md5))
                .add(FORM_FIELD_UPOS_URI, Utils.defaultIfNull(params.uposUri))
                .add(FORM_FIELD_LOG_INFO, Utils.defaultIfNull(params.logInfo))
                .add(FORM_FIELD_ERROR_CAUSE, Utils.defaultIfNull(params.cause))
                .add(FORM_FIELD_TASK_TYPE, Utils.defaultIfNull(params.taskType, DEFAULT_TASK_TYPE));
        // mid is only sent when no access key identifies the user
        if (TextUtils.isEmpty(params.accessKey) && params.mid != 0) {
            // For example, a null or empty accessKey with mid 42 adds mid=42, while accessKey
            // "abc" or mid 0 leaves the field out; TextUtils.isEmpty treats null and "" alike.
            builder.add(FORM_FIELD_MID, String.valueOf(params.mid));
        }
        FormBody formBody = builder.build();

        Request request = new Request.Builder()
                .url(AppConfigSupplier.getHostProvider().getLaserReportHost2())
                .post(formBody)
                .build();

        Call call = getOkHttpClient().newCall(AppConfigSupplier.handleRequest(request));
        call.enqueue(new CallbackWrapper(callback));
    }

    /**
     * Adapts a nullable callback for enqueue. With a callback, both events are forwarded
     * unchanged; without one, failures are dropped and responses are closed so their connections
     * are freed.
     */
    static class CallbackWrapper implements Callback {
        private Callback mCallback;

        public CallbackWrapper(Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (mCallback != null) {
                mCallback.onFailure(call, e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (mCallback != null) {
                mCallback.onResponse(call, response);
            } else {
                response.close();
            }
        }
    }

    /**
     * The fields are package-private and read directly by the report methods. Unset ints and mid
     * stay 0 and unset strings stay null, and a mid of 0 is never sent.
     */
    public static class FawkesReportParams {
        int taskId;
        int status;
        String url;
        String accessKey;
        String fawkesAppKey;
        String buvid;
        String statusMsg;
        String md5;
        String uposUri;
        String logInfo;
        String cause;
        long mid;
        String taskType;

        public void setFawkesAppKey(String fawkesAppKey) {
            this.fawkesAppKey = fawkesAppKey;
        }

        public void setMid(long mid) {
            this.mid = mid;
        }

        public void setAccessKey(String accessKey) {
            this.accessKey = accessKey;
        }

        public void setBuvid(String buvid) {
            this.buvid = buvid;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setUposUri(String uposUri) {
            this.uposUri = uposUri;
        }

        public void setLogInfo(String logInfo) {
            this.logInfo = logInfo;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }
    }
}
