/*
 * Provider interface to check whether to show a custom push-permission dialog.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

public interface IPushAuthService extends IProvider {

    /**
     * 检查弹自定义的推送系统授权弹框
     */
    void checkPopAuthDialog();
}
