/*
 * Provider interface that tells whether the login welcome page should be skipped.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

public interface ILoginService extends IProvider {

    /**
     * 是否忽略显示登陆欢迎页
     */
    boolean ignoredShowWelcome();
}
