/*
 * Defines the upload event codes as int constants checked by the IntDef annotation: task state
 * 1–6, upload steps 7–10, results 11–15, and retry 16. Message.toString turns a code back into its
 * constant name for log lines.
 */
package com.bilibili.upos.videoupload.internal.event;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps the annotation out of the compiled class. It only lets lint and the IDE
 * flag ints that are not one of the listed codes.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        UploadEvent.EVENT_UPLOAD_START,
        UploadEvent.EVENT_UPLOAD_PAUSE,
        UploadEvent.EVENT_UPLOAD_RESUME,
        UploadEvent.EVENT_UPLOAD_CANCEL,
        UploadEvent.EVENT_UPDATE_PROGRESS,
        UploadEvent.EVENT_UPDATE_SPEED,

        UploadEvent.EVENT_STEP_PREUPLOAD_COMPLETE,
        UploadEvent.EVENT_STEP_INITUPLOAD_COMPLETE,
        UploadEvent.EVENT_STEP_UPLOAD_COMPLETE,
        UploadEvent.EVENT_STEP_MERGE_COMPLETE,

        UploadEvent.EVENT_UPLOAD_SUCCESS,
        UploadEvent.EVENT_UPLOAD_FAIL_FILE_NO_FOUND,
        UploadEvent.EVENT_UPLOAD_FAIL_NO_NET,
        UploadEvent.EVENT_UPLOAD_FAIL_SERVER_ERROR,
        UploadEvent.EVENT_UPLOAD_FAIL_INNER_ERROR,
        UploadEvent.EVENT_UPLOAD_RETRY,
})
public @interface UploadEvent {
    //任务状态
    int EVENT_UPLOAD_START = 1;
    int EVENT_UPLOAD_PAUSE = 2;
    int EVENT_UPLOAD_RESUME = 3;
    int EVENT_UPLOAD_CANCEL = 4;
    int EVENT_UPDATE_PROGRESS = 5;
    int EVENT_UPDATE_SPEED = 6;
    //上传步骤
    int EVENT_STEP_PREUPLOAD_COMPLETE = 7;
    int EVENT_STEP_INITUPLOAD_COMPLETE = 8;
    int EVENT_STEP_UPLOAD_COMPLETE = 9;
    // DefaultUploadEventHandler sends this code to its default branch, as it does
    // EVENT_UPDATE_PROGRESS, EVENT_UPDATE_SPEED and EVENT_UPLOAD_RETRY, so it is only logged
    // there.
    int EVENT_STEP_MERGE_COMPLETE = 10;
    // 上传结果
    int EVENT_UPLOAD_SUCCESS = 11;
    int EVENT_UPLOAD_FAIL_FILE_NO_FOUND = 12;
    int EVENT_UPLOAD_FAIL_NO_NET = 13;
    int EVENT_UPLOAD_FAIL_SERVER_ERROR = 14;
    int EVENT_UPLOAD_FAIL_INNER_ERROR = 15;


    int EVENT_UPLOAD_RETRY = 16;

    // A class nested in an annotation type is implicitly public and static, so callers use
    // UploadEvent.Message.toString directly.
    class Message {
        public static String toString(@UploadEvent int event) {
            switch (event) {
                case EVENT_UPLOAD_START:
                    return "EVENT_UPLOAD_START";
                case EVENT_UPLOAD_PAUSE:
                    return "EVENT_UPLOAD_PAUSE";
                case EVENT_UPLOAD_RESUME:
                    return "EVENT_UPLOAD_RESUME";
                case EVENT_UPLOAD_CANCEL:
                    return "EVENT_UPLOAD_CANCEL";
                case EVENT_UPDATE_PROGRESS:
                    return "EVENT_UPDATE_PROGRESS";
                case EVENT_UPDATE_SPEED:
                    return "EVENT_UPDATE_SPEED";
                case EVENT_STEP_PREUPLOAD_COMPLETE:
                    return "EVENT_STEP_PREUPLOAD_COMPLETE";
                case EVENT_STEP_INITUPLOAD_COMPLETE:
                    return "EVENT_STEP_INITUPLOAD_COMPLETE";
                case EVENT_STEP_UPLOAD_COMPLETE:
                    return "EVENT_STEP_UPLOAD_COMPLETE";
                case EVENT_STEP_MERGE_COMPLETE:
                    return "EVENT_STEP_MERGE_COMPLETE";

                case EVENT_UPLOAD_SUCCESS:
                    return "EVENT_UPLOAD_SUCCESS";
                case EVENT_UPLOAD_FAIL_FILE_NO_FOUND:
                    return "EVENT_UPLOAD_FAIL_FILE_NO_FOUND";
                case EVENT_UPLOAD_FAIL_NO_NET:
                    return "EVENT_UPLOAD_FAIL_NO_NET";
                case EVENT_UPLOAD_FAIL_SERVER_ERROR:
                    return "EVENT_UPLOAD_FAIL_SERVER_ERROR";
                case EVENT_UPLOAD_FAIL_INNER_ERROR:
                    return "EVENT_UPLOAD_FAIL_INNER_ERROR";
                case EVENT_UPLOAD_RETRY:
                    return "EVENT_UPLOAD_RETRY";
                // Unknown codes give an empty string rather than a number, so a stray value is
                // logged as a blank line by DefaultUploadEventHandler.
                default:
                    return "";
            }
        }
    }
}
