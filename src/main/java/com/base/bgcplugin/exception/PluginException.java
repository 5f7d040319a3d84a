package com.base.bgcplugin.exception;

public class PluginException extends Exception {
    public PluginException(String message) {
        super(message);
    }

    public PluginException(Throwable cause) {
        super(cause);
    }

    public PluginException() {
        super();
    }

    /**
     * Returns t itself when it already is a PluginException, otherwise wraps it.
     */
    public static PluginException convert(Throwable t) {
        return t instanceof PluginException ? (PluginException) t : new PluginException(t);
    }
}
