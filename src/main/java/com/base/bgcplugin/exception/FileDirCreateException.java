package com.base.bgcplugin.exception;

/**
 * A plugin directory could not be created.
 */
public class FileDirCreateException extends PluginException {
    public FileDirCreateException(String message) {
        super(message);
    }

    public FileDirCreateException(Throwable cause) {
        super(cause);
    }
}
