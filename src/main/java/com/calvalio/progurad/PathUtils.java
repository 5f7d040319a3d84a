package com.calvalio.progurad;

/** Names of a plugin's files in the plugin directories. */
public class PathUtils {
    public static String pluginDirName(String name, String version) {
        return name + "_" + version;
    }

    public static String apkFileName(String name) {
        return name + ".apk";
    }
}
