package com.calvalio.base;

import com.http.lib.exception.HttpException;

/**
 * Short names for ErrorCodeMessages.
 */
public class ErrorMessages extends ErrorCodeMessages {
    public static String fromResult(String errMsg, String fallbackMsg, String code) {
        return resolveErrorMessage(errMsg, fallbackMsg, code);
    }

    public static String fromException(HttpException e) {
        return getExceptionMessage(e);
    }
}
