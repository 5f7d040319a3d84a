/*
 * Fixed header values gathered once at construction. Some come from arguments, others from
 * android.os.Build and the running process, and proid and platform are set to the class constants.
 * All fields are final, so a new instance is needed if any value changes.
 */
package com.bilibili.lib.neuron.model.material;

import android.os.Build;

public final class PublicStaticHeader {
    public static final int PROID_BILIBILI_APP = 1;
    public static final int PLATFORM_ANDROID = 3;

    public final long fts;
    public final int proid;
    public final String chid;
    public final int pid;
    public final String brand;
    public final String model;
    public final String osver;
    public final String deviceid;
    public final String buvid;
    public final int platform;
    public final String sharedBuvid;
    public final int uid;
    public final int apiLevel;
    public final String abi;
    public final String fingerprint;

    public PublicStaticHeader(long fts, int pid, String chid, String androidId,
                              String buvid, String sharedBuvid, String userHmac,
                              String customModel) {
        this.fts = fts;
        this.proid = PROID_BILIBILI_APP;
        this.chid = chid;
        this.pid = pid;
        this.brand = Build.BRAND;
        // Model, device id and fingerprint take the caller's customModel, androidId and userHmac
        // arguments rather than Build values.
        this.model = customModel;
        this.osver = Build.VERSION.RELEASE;
        this.deviceid = androidId;
        this.buvid = buvid;
        this.platform = PLATFORM_ANDROID;
        this.sharedBuvid = sharedBuvid;
        // Linux uid of the current app process, not a user account id.
        this.uid = android.os.Process.myUid();
        this.apiLevel = Build.VERSION.SDK_INT;
        this.abi = Build.CPU_ABI;
        this.fingerprint = userHmac;
    }
}
