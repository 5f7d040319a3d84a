// Stand-in for a cloud game host's message SDK (com.cloudgame.lpmessage); see LPMessageSDK.
package com.cloudgame.lpmessage;

public interface LPMessageHandler {
    void onReceiveMessage(LPMessageInfo messageInfo);
}
