package com.base.bgcplugin.exception;

/**
 * Reading or writing the local plugin list failed.
 */
public class LocalStoreException extends PluginException {
    public LocalStoreException(String message) {
        super(message);
    }

    public LocalStoreException(Throwable cause) {
        super(cause);
    }
}
