// Stand-in for a cloud game host's message SDK (com.cloudgame.lpmessage); see LPMessageSDK.
package com.cloudgame.lpmessage;

public class LPMessageInfo {
    private final String mid;
    private final String payload;

    public LPMessageInfo(String mid, String payload) {
        this.mid = mid;
        this.payload = payload;
    }

    public String getMid() {
        return mid;
    }

    public String getPayload() {
        return payload;
    }
}
