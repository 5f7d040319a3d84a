/*
 * Declares the four network transitions an upload can be told about; each method receives the
 * upload task the transition concerns.
 */
package com.bilibili.upos.videoupload.callback;

import com.bilibili.upos.videoupload.UpOSTask;

public interface UploadNetworkListener {

    void onChangeToNonFreeMobile(UpOSTask currentTask);

    void onChangeToFreeMobile(UpOSTask upOSTask);

    void onChangeToWifiNet(UpOSTask currentTask);

    void onChangeToNoNet(UpOSTask currentTask);

}
