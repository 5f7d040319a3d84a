package com.calvalio.progurad;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the cloud-archive requests send, as the requests name it: appId the service's base URLs,
 * channel the game id, token the user id, headers the access token, remoteDirectory the channel id,
 * timestamp the user's extra fields, userId the game version.
 */
public class ApiConstants {
    public static final String PROBE_PATH = "/config/getConfig";
    public static final List<String> appId = new ArrayList<>();
    public static String channel, token, headers, remoteDirectory, userId;
    public static Map<String, String> timestamp;
    /** The host to ping when a call fails, from the service config. */
    public static String pingHost;

    public static synchronized void updateDomains(List<String> domains) {
        if (domains == null || domains.isEmpty()) return;
        appId.clear();
        appId.addAll(domains);
    }
}
