/*
 * Generic callback for a request: success with data, failure with message and code, plus a
 * completion signal.
 */
package com.calvalio.base.mvp;

public interface ResultCallback<T> {
    /**
     * 请求成功时返回数据
     */
    void onSuccess(T data);

    /**
     * 请求失败
     */
    void onFailure(String msg, int code);

    /**
     * 请求结束
     */
    void onComplete();
}
