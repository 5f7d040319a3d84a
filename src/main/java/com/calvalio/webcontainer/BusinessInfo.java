package com.calvalio.webcontainer;

/**
 * The device, game and user JSON a page can ask for; each defaults to an empty object.
 */
public abstract class BusinessInfo {
    public String getDeviceInfo() {
        return "{}";
    }

    public String getGameInfo() {
        return "{}";
    }

    public String getUserInfo() {
        return "{}";
    }
}
