package com.calvalio.force_update.mvp;

/**
 * The forced update the server asks for: the version to install, its size, notes and links.
 */
public class ForceUpBean {
    public String android_game_version;
    public String android_pkg_size;
    public String version_description;
    public String native_link;
    public String h5_link;
}
