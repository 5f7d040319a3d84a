/*
 * Gives each network-change callback an empty body, so a subclass overrides only the transitions
 * it cares about; being abstract, it cannot be instantiated directly.
 */
package com.bilibili.upos.videoupload.callback;

import com.bilibili.upos.videoupload.UpOSTask;

public abstract class DefaultUploadNetworkListener implements UploadNetworkListener {

    @Override
    public void onChangeToNonFreeMobile(UpOSTask currentTask) {

    }

    @Override
    public void onChangeToFreeMobile(UpOSTask currentTask) {

    }

    @Override
    public void onChangeToWifiNet(UpOSTask currentTask) {

    }

    @Override
    public void onChangeToNoNet(UpOSTask currentTask) {

    }

}
