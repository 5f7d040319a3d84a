/*
 * Static wrappers that fetch the system AudioManager from the Context on every call and read or
 * set one stream's volume. A missing service makes the reads return 0 and the setter do nothing.
 * The percentage helper combines the current and maximum reads into a fraction clamped to 0..1.
 */
package com.bilibili.droid.media;

import android.content.Context;
import android.media.AudioManager;

public class AudioManagerHelper {
    public static int getStreamMaxVolume(Context context, int streamType) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0;
        }
        return audioManager.getStreamMaxVolume(streamType);
    }

    public static int getStreamVolume(Context context, int streamType) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0;
        }
        return audioManager.getStreamVolume(streamType);
    }

    public static void setStreamVolume(Context context, int streamType, int vol, int flags) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(streamType, vol, flags);
        }
    }

    public static void setStreamVolume(Context context, int streamType, int vol) {
        setStreamVolume(context, streamType, vol, 0);
    }

    public static float getPercentageStreamVolumeValue(Context context, int streamType) {
        int streamCurrent = getStreamVolume(context, streamType);
        int streamMax = getStreamMaxVolume(context, streamType);

        float percentage;

        // Float division, so 7 of 15 gives about 0.467; a max of 0 gives NaN (passes both clamps
        // unchanged) or infinity (clamped to 1) rather than throwing.
        percentage = (float) streamCurrent / (float) streamMax;

        if (percentage < 0.0f) {
            percentage = 0.0f;
        }

        if (percentage > 1.0f) {
            percentage = 1.0f;
        }

        return percentage;
    }
}
