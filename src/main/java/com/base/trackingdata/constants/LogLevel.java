package com.base.trackingdata.constants;

/**
 * Event importance, sent as the string level. Each level can be switched off through Track's
 * setLogLevel* methods.
 */
public enum LogLevel {
    dispensable("0"), normal("1"), important("2"), full("3");

    private final String level;

    LogLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
