/*
 * Turns upload events into UploadCallback calls. A START event records the starting byte count and
 * time, then runs a repeating timer that reports progress, speed and remaining time at the task's
 * progress interval. Pause, cancel, success and failure events stop that timer. Step-complete
 * events push a single progress update, and the callback can be swapped at any time.
 */
package com.bilibili.upos.videoupload.internal.event;

import android.os.CountDownTimer;
import android.os.SystemClock;

import com.bilibili.upos.videoupload.UploadTaskInfo;
import com.bilibili.upos.videoupload.callback.DefaultUploadCallback;
import com.bilibili.upos.videoupload.callback.UploadCallback;
import com.bilibili.upos.videoupload.utils.LogUtils;
import com.bilibili.upos.videoupload.utils.UploadUtils;

/**
 * 任务分发
 */
public class DefaultUploadEventHandler implements UploadEventHandler {

    /**
     * Fallback used whenever no callback, or a null one, is set, so mCallback is never null.
     */
    private final UploadCallback DEFAULT_CALLBACK = new DefaultUploadCallback() {

        @Override
        public void onStart(UploadTaskInfo taskInfo) {
            super.onStart(taskInfo);
        }
    };
    //上传回调
    private UploadCallback mCallback = DEFAULT_CALLBACK;
    //倒计时 按点更新进度
    private CountDownTimer mTimer;
    //开始上传时间
    private long mStartedTime;
    //开始上传字节长度
    private long mStartedLength;
    //上传任务正在分析的数据
    private UploadTaskInfo mTaskInfo;

    public void setUploadCallback(UploadCallback callback) {
        mCallback = callback == null ? DEFAULT_CALLBACK : callback;
    }

    @Override
    public void handleEvent(@UploadEvent int event, UploadTaskInfo taskInfo) {
        LogUtils.logInfo(UploadEvent.Message.toString(event));
        switch (event) {
            case UploadEvent.EVENT_UPLOAD_START:
                mCallback.onStart(taskInfo);
                mStartedLength = taskInfo.getUploadedBytes();
                mStartedTime = SystemClock.elapsedRealtime();
                mTaskInfo = taskInfo;
                // Stops a timer left from an earlier START, so a repeated START does not leave two
                // timers ticking.
                if (mTimer != null) mTimer.cancel();
                // Long.MAX_VALUE as the total makes the timer run until it is cancelled; it ticks
                // every getProgressInterval() milliseconds.
                mTimer = new CountDownTimer(Long.MAX_VALUE, mTaskInfo.getProgressInterval()) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        //更新进度
                        float progress = taskInfo.getProgress();
                        mCallback.onProgress(taskInfo, progress);
                        LogUtils.logDebug(UploadEvent.Message.toString(UploadEvent.EVENT_UPDATE_PROGRESS) +
                                " progress: " + progress);

                        //计算速度
                        long increment = mTaskInfo.getUploadedBytes() - mStartedLength;
                        // Counts whole seconds since START. Integer division turns anything under
                        // one second into 0, which leaves speed at 0.
                        long timeCount = (SystemClock.elapsedRealtime() - mStartedTime) / 1000;
                        long speed = 0;
                        if (timeCount != 0) {
                            // Gives bytes per second since START. For example, 1000 bytes at
                            // start, 6000 now and 2500 ms elapsed gives 5000 / 2 = 2500.
                            speed = increment / timeCount;
                        }
                        long remainTime;
                        if (speed == 0) {
                            // With no measurable speed yet, remaining time is reported as
                            // Long.MAX_VALUE instead of dividing by zero.
                            remainTime = Long.MAX_VALUE;
                        } else {
                            long remainLength = mTaskInfo.getFileLength() - mTaskInfo.getUploadedBytes();
                            // Gives remaining seconds. With a 16000-byte file, 6000 bytes sent and
                            // 2500 B/s, this is 10000 / 2500 = 4.
                            remainTime = remainLength / speed;
                        }
                        LogUtils.logDebug(UploadEvent.Message.toString(UploadEvent.EVENT_UPDATE_SPEED) +
                                " speed: " + speed + ", remainTime: " + remainTime);
                        mCallback.onSpeed(mTaskInfo, speed, remainTime);
                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
                break;
            case UploadEvent.EVENT_UPLOAD_PAUSE:
                mCallback.onPause(taskInfo);
                if (mTimer != null) mTimer.cancel();
                break;
            case UploadEvent.EVENT_UPLOAD_RESUME:
                // Only forwards the callback; a timer stopped by pause is not restarted here, and
                // only a new START creates one.
                mCallback.onResume(taskInfo);
                break;
            case UploadEvent.EVENT_UPLOAD_CANCEL:
                mCallback.onCancel(taskInfo);
                if (mTimer != null) mTimer.cancel();
                break;
            case UploadEvent.EVENT_UPLOAD_SUCCESS:
                // The success callback gets the file name derived from the task's key.
                mCallback.onSuccess(taskInfo, UploadUtils.getFileNameFromUrl(taskInfo.getKey()));
                if (mTimer != null) mTimer.cancel();
                break;
            case UploadEvent.EVENT_UPLOAD_FAIL_FILE_NO_FOUND:
            case UploadEvent.EVENT_UPLOAD_FAIL_NO_NET:
            case UploadEvent.EVENT_UPLOAD_FAIL_SERVER_ERROR:
            case UploadEvent.EVENT_UPLOAD_FAIL_INNER_ERROR:
                mCallback.onFail(taskInfo, taskInfo.getUploadError());
                if (mTimer != null) mTimer.cancel();
                break;
            case UploadEvent.EVENT_STEP_INITUPLOAD_COMPLETE:
            case UploadEvent.EVENT_STEP_PREUPLOAD_COMPLETE:
            case UploadEvent.EVENT_STEP_UPLOAD_COMPLETE:
                // Step completions report progress once, apart from the timer's ticks.
                float progress = taskInfo.getProgress();
                mCallback.onProgress(taskInfo, progress);
                break;
            // EVENT_STEP_MERGE_COMPLETE, the progress and speed codes, and EVENT_UPLOAD_RETRY land
            // here and are only logged above.
            default:
                break;
        }
    }

}
