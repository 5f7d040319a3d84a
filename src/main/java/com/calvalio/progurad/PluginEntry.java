package com.calvalio.progurad;

import com.base.bgcplugin.exception.FileDirCreateException;

import java.io.File;

/** A configured plugin with its own directory under the plugin work dir. */
public class PluginEntry {
    public final PageConfig config;
    public final File dir;

    public PluginEntry(PageConfig config, File workDir) throws FileDirCreateException {
        this.config = config;
        this.dir = new File(workDir, config.key);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new FileDirCreateException("can not create " + dir);
    }
}
