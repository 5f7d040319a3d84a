package com.calvalio.progurad;

import com.calvalio.base.ErrorCodeMessages;
import com.http.lib.exception.HttpException;

/** The message shown for a failed live request. */
public class ErrorFactory {
    public static String create(HttpException e) {
        return ErrorCodeMessages.getExceptionMessage(e);
    }

    public static String toMessage(HttpException e) {
        return create(e);
    }

    public static String create(String serverMessage, String message, String code) {
        return ErrorCodeMessages.resolveErrorMessage(serverMessage, message, code);
    }
}
