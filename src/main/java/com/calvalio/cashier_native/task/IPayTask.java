package com.calvalio.cashier_native.task;

import android.app.Activity;

import com.calvalio.cashier_native.PayManager;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.task.callback.IPayResultCallback;

/**
 * 支付任务描述
 */
public interface IPayTask {
    /**
     * 注册一个回调
     *
     * @param callback 支付结果回调
     */
    void registerPayCallback(IPayResultCallback callback);

    /**
     * 获取支付ID
     */
    String payId();

    /**
     * 获取支付名称，埋点时需要
     */
    String payName();

    /**
     * 关联PayManager
     *
     * @param payManager PayManager
     */
    void attachPayManager(PayManager payManager);

    /**
     * 开始支付
     *
     * @param paySubmitModel 支付提交的参数模型
     */
    void startPay(PaySubmitModel paySubmitModel);

    /**
     * 是否已被调用
     */
    boolean isStartPayCalled();

    /**
     * 支付成功时调用
     */
    void paySuccess();

    /**
     * 取消支付
     *
     * @param hint 提示内容
     */
    void cancelPay(String hint);

    /**
     * 支付未知
     *
     * @param resultStatus 结果状态代码
     * @param memo         提示信息
     */
    void unknownPay(String resultStatus, String memo);

    /**
     * 支付失败
     *
     * @param hint      堆栈信息
     * @param memo      提示信息
     */
    void payFailed(String hint, String memo);

    /**
     * 关闭支付
     *
     * @param reason 关闭支付原因
     * @param hint   关闭支付提示
     */
    void closePay(String reason, String hint);

    /**
     * 释放资源
     */
    void destroy();

    /**
     * 当宿主生命周期回调时调用
     *
     * @param activity 宿主页面
     */
    void onHostResume(Activity activity);

    /**
     * 当宿主生命周期回调时调用
     *
     * @param activity 宿主页面
     */
    void onHostPause(Activity activity);

    /**
     * 当宿主生命周期回调时调用
     *
     * @param activity 宿主页面
     */
    void onHostDestroy(Activity activity);
}
