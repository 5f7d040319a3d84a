package com.calvalio.progurad;

import java.util.ArrayList;

/** What launching a mini program needs; the server and path of its app-id lookup come from the hosts and config path. */
public abstract class MiniProgramConfig {
    public abstract String getAppId();

    public abstract String getUserName();

    public abstract String getAppKey();

    public abstract ArrayList<String> getHosts();

    public abstract String getToken();

    public abstract String getConfigPath();

    public abstract String getSdkVersion();

    public abstract String getGameId();

    public abstract String getChannelId();

    public String getCpId() {
        return "";
    }

    public String getServerUrl() {
        ArrayList<String> hosts = getHosts();
        return hosts == null || hosts.isEmpty() ? "" : hosts.get(0);
    }

    public String getRequestPath() {
        return getConfigPath();
    }
}
