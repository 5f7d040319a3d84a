package com.base.bgcplugin.exception;

/**
 * The plugin file does not match its recorded MD5.
 */
public class PluginMd5Exception extends PluginException {
    public PluginMd5Exception() {
        super("plugin md5 not match");
    }

    public PluginMd5Exception(Throwable cause) {
        super(cause);
    }
}
