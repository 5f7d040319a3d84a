package com.quanono;

import android.os.Bundle;

/**
 * @Description: gs push sdk点击消息后回调给主项目
 **/
public interface PushCallBack {

    /**
     * 通知栏消息点击
     */
    void onNotificationMessageClicked(Bundle extras);
}
