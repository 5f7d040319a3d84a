/*
 * Provider interface that lets an outer layer decide agreement consent for a key, be told of the
 * latest agreement, and receive agreement errors.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

public interface IgnoreAgreementService extends IProvider {

    /**
     * 外框弹框同意
     */
    boolean shouldAndIgnoreAgreement(String key);

    /**
     * 通知外层加最新协议
     */
    void notifyAgreement();

    /**
     * 协议异常
     */
    void ignoreAgreement(Throwable e);
}
