package com.calvalio.base.service;

/**
 * 用于处理流程起始服务启动后的状态回调
 */
public interface RouteCallback {

    /**
     * 结束，按照路由链上声明执行完毕
     */
    void onFinish();

    /**
     * 中断
     */
    void onInterrupt();

    /**
     * 取消
     */
    void onCancel();

}
