package com.base.bgcplugin.exception;

/**
 * Loading the plugin's code or resources failed.
 */
public class LoadException extends PluginException {
    public LoadException(String message) {
        super(message);
    }

    public LoadException(Throwable cause) {
        super(cause);
    }
}
