package com.bilibili.upos.videoupload.internal;

import android.content.Context;
import android.text.TextUtils;

import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.upos.videoupload.UploadError;
import com.bilibili.upos.videoupload.UploadStatus;
import com.bilibili.upos.videoupload.UploadTaskInfo;
import com.bilibili.upos.videoupload.db.UploadTaskDao;
import com.bilibili.upos.videoupload.internal.event.UploadEvent;
import com.bilibili.upos.videoupload.internal.event.UploadEventSender;
import com.bilibili.upos.videoupload.internal.request.UploadHttpManager;
import com.bilibili.upos.videoupload.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * A step of the upload chain that makes one HTTP call (retried up to RETRY_NUM times), stores what
 * the response says in the task info and then starts the next step. Steps the task has already
 * passed (by its current step) are skipped, so a restarted task resumes where it stopped.
 */
public abstract class AbstractStepTask implements IStepTask {
    protected final Context mContext;
    protected final int mStep;
    protected final UploadTaskInfo mTaskInfo;
    protected UploadEventSender mEventSender;
    private IStepTask mNextStep;
    private volatile boolean mCanceled;
    private Call mCall;

    protected AbstractStepTask(Context context, int step, UploadTaskInfo taskInfo) {
        mContext = context;
        mStep = step;
        mTaskInfo = taskInfo;
    }

    @Override
    public IStepTask setNextStep(IStepTask nextStep) {
        mNextStep = nextStep;
        if (nextStep != null && mEventSender != null) {
            nextStep.setUploadEventSender(mEventSender);
        }
        return nextStep;
    }

    @Override
    public void setUploadEventSender(UploadEventSender sender) {
        mEventSender = sender;
        if (mNextStep != null) {
            mNextStep.setUploadEventSender(sender);
        }
    }

    @Override
    public void start() {
        mCanceled = false;
        if (mTaskInfo.getCurrentStep() > mStep) {
            startNextStep();
            return;
        }
        if (mTaskInfo.getStatus() != UploadStatus.STATUS_STARTED) {
            updateTaskStatus(UploadStatus.STATUS_STARTED, UploadError.NONE);
        }
        int check = preCheck();
        if (check != 0) {
            LogUtils.logError("Step " + mStep + " pre check failed: " + check);
            return;
        }
        uploadStepResult(delegateDoStep());
    }

    @Override
    public void pause() {
        stopChain();
        updateTaskStatus(UploadStatus.STATUS_PAUSED, UploadError.NONE);
    }

    @Override
    public void cancel() {
        stopChain();
        updateTaskStatus(UploadStatus.STATUS_CANCELED, UploadError.NONE);
    }

    private void stopChain() {
        mCanceled = true;
        cancelStep();
        if (mNextStep instanceof AbstractStepTask) {
            ((AbstractStepTask) mNextStep).stopChain();
        }
    }

    protected boolean isCanceled() {
        return mCanceled;
    }

    protected synchronized void cancelStep() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * 0 to go on, 1 without network, 2 when the file is missing or empty; a failure is already
     * reported through updateTaskStatus.
     */
    protected int preCheck() {
        String path = mTaskInfo.getFilePath();
        if (TextUtils.isEmpty(path) || !new File(path).exists() || mTaskInfo.getFileLength() == 0L) {
            updateTaskStatus(UploadStatus.STATUS_FAIL, UploadError.FILE_NOT_FOUND);
            return 2;
        }
        if (!ConnectivityMonitor.getInstance().isNetworkActive()) {
            updateTaskStatus(UploadStatus.STATUS_FAIL, UploadError.NO_NET);
            return 1;
        }
        return 0;
    }

    protected StepResultWrap delegateDoStep() {
        return doStep();
    }

    /**
     * Calls the step's request until it succeeds; retries 2, 4, ... move to the next upload URL.
     */
    protected StepResultWrap doStep() {
        LogUtils.logInfo("Do step " + mStep + ", " + mTaskInfo.getSimpleInfo());
        String error = "";
        for (int retry = 0; retry <= UploadConstant.RETRY_NUM; retry++) {
            String url;
            if (mStep == 1) {
                url = mTaskInfo.uploadProvider.preUploadUrl();
            } else {
                url = retry < 2 || retry % 2 != 0 ? mTaskInfo.getUploadUrl() : mTaskInfo.nextUploadUrl();
                if (TextUtils.isEmpty(url)) {
                    return new StepResultWrap(StepResult.FAIL_SERVER, "upload url is empty");
                }
            }
            Call call = newStepCall(url);
            if (call == null) {
                return new StepResultWrap(StepResult.FAIL_INNER, "no request for step " + mStep);
            }
            synchronized (this) {
                if (mCanceled) {
                    return new StepResultWrap(StepResult.CANCEL);
                }
                mCall = call;
            }
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    String result = body.string();
                    mTaskInfo.setResponseJson(result);
                    return parseResponse(result) ? new StepResultWrap(StepResult.SUCCESS)
                            : new StepResultWrap(StepResult.FAIL_SERVER, result);
                }
                error = "HTTP " + response.code();
            } catch (IOException e) {
                if (!ConnectivityMonitor.getInstance().isNetworkActive()) {
                    return new StepResultWrap(StepResult.FAIL_NO_NET, e.toString());
                }
                if (call.isCanceled()) {
                    return new StepResultWrap(StepResult.CANCEL);
                }
                error = e.toString();
            } catch (JSONException e) {
                error = e.toString();
            }
            LogUtils.logError("Step " + mStep + " failed (" + error + "), retry " + retry);
            try {
                Thread.sleep(UploadConstant.RETRY_DELAY_MS);
            } catch (InterruptedException e) {
                return new StepResultWrap(StepResult.CANCEL);
            }
        }
        return new StepResultWrap(StepResult.FAIL_SERVER, error);
    }

    protected abstract Call newStepCall(String url);

    protected abstract boolean parseResponse(String response) throws JSONException;

    protected void uploadStepResult(StepResultWrap result) {
        LogUtils.logInfo("Step " + mStep + " result " + result);
        switch (result.getStepResult()) {
            case StepResult.SUCCESS:
                onStepTaskSuccess(mStep);
                mTaskInfo.currentStepIncrement();
                UploadTaskDao.instance(mContext).update(mTaskInfo);
                startNextStep();
                break;
            case StepResult.FAIL_NO_NET:
                onStepTaskFail(mStep, UploadError.NO_NET, result.getErrorMsg());
                break;
            case StepResult.FAIL_FILE_NOT_FOUND:
                onStepTaskFail(mStep, UploadError.FILE_NOT_FOUND, result.getErrorMsg());
                break;
            case StepResult.FAIL_SERVER:
                onStepTaskFail(mStep, UploadError.SERVER_ERROR, result.getErrorMsg());
                break;
            case StepResult.FAIL_INNER:
                onStepTaskFail(mStep, UploadError.INNER_ERROR, result.getErrorMsg());
                break;
            default:
                // canceled or still going on: nothing to report yet
                break;
        }
    }

    /**
     * Runs the next step, or ends the task as succeeded when this is the last one.
     */
    protected void startNextStep() {
        if (isCanceled()) {
            return;
        }
        if (mNextStep != null) {
            mNextStep.start();
        } else {
            updateTaskStatus(UploadStatus.STATUS_SUCCESS, UploadError.NONE);
        }
    }

    protected void onStepTaskSuccess(int step) {
        int event = step == 1 ? UploadEvent.EVENT_STEP_PREUPLOAD_COMPLETE
                : step == 2 ? UploadEvent.EVENT_STEP_INITUPLOAD_COMPLETE
                : step == 3 ? UploadEvent.EVENT_STEP_UPLOAD_COMPLETE : UploadEvent.EVENT_STEP_MERGE_COMPLETE;
        if (mEventSender != null) {
            mEventSender.sendEvent(event, mTaskInfo);
        }
    }

    protected void onStepTaskFail(int step, int error, String errorMsg) {
        LogUtils.logError("Step " + step + " failed: " + UploadError.Message.toString(error) + ", " + errorMsg);
        mTaskInfo.setUploadErrorMsg(errorMsg);
        updateTaskStatus(UploadStatus.STATUS_FAIL, error);
    }

    /**
     * Stores the status (and the error, if any) in the task info and the DB and sends its event.
     */
    protected void updateTaskStatus(int status, int error) {
        mTaskInfo.setStatus(status);
        mTaskInfo.setUploadError(error);
        UploadTaskDao.instance(mContext).updateStatusAndErrorMsg(mTaskInfo.getId(), status, mTaskInfo.getUploadErrorMsg());
        int event;
        switch (status) {
            case UploadStatus.STATUS_STARTED:
                event = UploadEvent.EVENT_UPLOAD_START;
                break;
            case UploadStatus.STATUS_PAUSED:
                event = UploadEvent.EVENT_UPLOAD_PAUSE;
                break;
            case UploadStatus.STATUS_RESUMED:
                event = UploadEvent.EVENT_UPLOAD_RESUME;
                break;
            case UploadStatus.STATUS_CANCELED:
                event = UploadEvent.EVENT_UPLOAD_CANCEL;
                break;
            case UploadStatus.STATUS_SUCCESS:
                event = UploadEvent.EVENT_UPLOAD_SUCCESS;
                break;
            case UploadStatus.STATUS_FAIL:
                event = error == UploadError.NO_NET ? UploadEvent.EVENT_UPLOAD_FAIL_NO_NET
                        : error == UploadError.FILE_NOT_FOUND ? UploadEvent.EVENT_UPLOAD_FAIL_FILE_NO_FOUND
                        : error == UploadError.SERVER_ERROR ? UploadEvent.EVENT_UPLOAD_FAIL_SERVER_ERROR
                        : UploadEvent.EVENT_UPLOAD_FAIL_INNER_ERROR;
                break;
            default:
                return;
        }
        if (mEventSender != null) {
            mEventSender.sendEvent(event, mTaskInfo);
        }
    }

    protected UploadHttpManager getUploadHttpManager() {
        return UploadHttpManager.get(mTaskInfo.uploadProvider);
    }

    /**
     * The upload auth from the pre-upload step; empty before it.
     */
    protected Map<String, String> buildHeader() {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(mTaskInfo.getAuth())) {
            headers.put("X-Upos-Auth", mTaskInfo.getAuth());
        }
        return headers;
    }
}
