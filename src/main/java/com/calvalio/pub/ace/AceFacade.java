/*
 * Exposes a set of static calls that each forward their arguments unchanged to the matching static
 * method of AceWrapper and return its result where it has one. The class holds no state, so any
 * rule about call order or repeated calls lives in AceWrapper.
 */
package com.calvalio.pub.ace;

import com.calvalio.lib.ace.AceWrapper;
import com.calvalio.lib.ace.receiver.IAceInfoReceiver;

/**
 * ace兼容层
 *
 * @see AceWrapper
 */
public class AceFacade {
    public static void init(final int game_id, final String channel_id) {
        AceWrapper.init(game_id, channel_id);
    }

    public static void setUserInfo(final int mode, final String uid) {
        AceWrapper.setUserInfo(mode, uid);
    }

    /**
     * Maps to AceWrapper.onResume; pause below maps to onPause the same way.
     */
    public static void resume() {
        AceWrapper.onResume();
    }

    public static void pause() {
        AceWrapper.onPause();
    }

    public static String closeAce(final String params) {
        return AceWrapper.closeAceFunction(params);
    }

    public static String closeDevInfoCollect(final String params) {
        return AceWrapper.closeDevInfoCollect(params);
    }

    /**
     * 调用ace::ioctl方法
     */
    public static String sendIoctl(final String params) {
        return AceWrapper.ioctl(params);
    }

    /**
     * 解密ace信息
     *
     * @param data 密文
     */
    public static String decodeAceInfo(final String data) {
        return AceWrapper.decAceInfo(data);
    }

    public static void registerInfoReceiver(final IAceInfoReceiver mInfoReceiver) {
        AceWrapper.registerAnoInfoReceiver(mInfoReceiver);
    }
}
