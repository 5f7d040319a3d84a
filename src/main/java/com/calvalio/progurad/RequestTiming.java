/*
 * Holds a request URL with its start and end times, and prints them on one line.
 */
package com.calvalio.progurad;

public final class RequestTiming {
    public String url;
    public long startTime;
    public long endTime;

    @Override
    public final String toString() {
        return "{url':" + this.url + "', startTime:" + this.startTime + ", endTime:" + this.endTime + "}";
    }

}
