package com.calvalio.pub.deploy;

import com.http.lib.exception.HttpException;

/** Carries a failed request's error code as an Exception for the patch event recorder. */
public class WrapHttpException extends Exception {
    public WrapHttpException(String message) {
        super(message);
    }

    public static WrapHttpException wrap(HttpException error) {
        return new WrapHttpException(error == null ? "request failed" : "request failed: " + error.getErrorCode());
    }
}
