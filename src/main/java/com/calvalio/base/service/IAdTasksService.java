/*
 * Provider interface for ad task tracking: start collection, report login and payment with amount
 * and currency, set the platform account id, and send custom events flagged as task events or not.
 */
package com.calvalio.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.model.OrderReqModel;

import org.json.JSONObject;

public interface IAdTasksService extends IProvider {
    /**
     * 初始化广告任务采集
     */
    void initAdTask(Context activity);

    /**
     * 上报在线采集
     */
    void loginTracker(Context activity);

    /**
     *  充值采集
     */
    void payTracker(Context activity, OrderReqModel orderReqModel, String totalAmount, String currency);

    /**
     * 平台大账号id
     */
    void setUniqueID(String uid);

    /**
     * 自定义事件
     */
    void onCustomEvent(String eventName, JSONObject eventData, boolean isTaskEvent);
}
