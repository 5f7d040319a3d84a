package com.base.bgcplugin.exception;

/**
 * A host part could not be set up while the application attaches.
 */
public class InitializationException extends RuntimeException {
    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
