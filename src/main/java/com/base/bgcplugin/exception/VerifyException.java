package com.base.bgcplugin.exception;

/**
 * The plugin failed a check of its classes, resources or native code.
 */
public class VerifyException extends PluginException {
    public VerifyException(String message) {
        super(message);
    }

    public VerifyException(Throwable cause) {
        super(cause);
    }
}
