package com.bilibili.upos.videoupload;

/**
 * Error codes reported with a failed upload (UploadTaskInfo.getUploadError, UploadCallback.onFail).
 */
public @interface UploadError {
    int NONE = 0;
    int NO_NET = 1;
    int FILE_NOT_FOUND = 2;
    int SERVER_ERROR = 3;
    int INNER_ERROR = 4;

    class Message {
        public static String toString(int error) {
            switch (error) {
                case NONE:
                    return "NONE";
                case NO_NET:
                    return "NO_NET";
                case FILE_NOT_FOUND:
                    return "FILE_NOT_FOUND";
                case SERVER_ERROR:
                    return "SERVER_ERROR";
                case INNER_ERROR:
                    return "INNER_ERROR";
                default:
                    return "";
            }
        }
    }
}
