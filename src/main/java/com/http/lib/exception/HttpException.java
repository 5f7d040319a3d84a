package com.http.lib.exception;

import java.io.IOException;
import java.io.InterruptedIOException;

/** A failed request: errorCode is the HTTP status, or 900000 (no connection), -10002 (timeout), -1001 (bad answer). */
public class HttpException extends Exception {
    public final int errorCode;

    public HttpException(Throwable cause, String message) {
        this(cause, message, -1001);
    }

    public HttpException(Throwable cause, String message, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static HttpException handleException(Throwable e) {
        if (e instanceof HttpException) {
            return (HttpException) e;
        }
        if (e instanceof InterruptedIOException) {
            return new HttpException(e, "timeout", -10002);
        }
        if (e instanceof IOException) {
            return new HttpException(e, e.getMessage() != null ? e.getMessage() : "network error", 900000);
        }
        return new HttpException(e, "network error");
    }
}
