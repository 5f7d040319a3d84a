/*
 * Defines the integer status codes an upload task can hold, checked only at compile time, plus a
 * helper that turns a code into its constant's name.
 */
package com.bilibili.upos.videoupload;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention: the annotation is gone after compiling, leaving plain int constants.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UploadStatus {
    int STATUS_INIT = 1;
    int STATUS_STARTED = 2;
    int STATUS_PAUSED = 3;
    int STATUS_RESUMED = 4;
    int STATUS_CANCELED = 5;
    int STATUS_SUCCESS = 6;
    int STATUS_FAIL = 7;

    class Message {
        public static String toString(int status) {
            switch (status) {
                case UploadStatus.STATUS_INIT:
                    return "STATUS_INIT";
                case UploadStatus.STATUS_STARTED:
                    return "STATUS_STARTED";
                case UploadStatus.STATUS_CANCELED:
                    return "STATUS_CANCELED";
                case UploadStatus.STATUS_PAUSED:
                    return "STATUS_PAUSED";
                case UploadStatus.STATUS_RESUMED:
                    return "STATUS_RESUMED";
                case UploadStatus.STATUS_SUCCESS:
                    return "STATUS_SUCCESS";
                case UploadStatus.STATUS_FAIL:
                    return "STATUS_FAIL";
                // Any code outside 1 to 7 gives an empty string instead of an exception.
                default:
                    return "";
            }
        }
    }
}
