package com.base.bgcplugin.exception;

/**
 * The plugin is not signed with the expected certificate.
 */
public class PluginSignatureException extends PluginException {
    public PluginSignatureException(String message) {
        super(message);
    }

    public PluginSignatureException(Throwable cause) {
        super(cause);
    }
}
