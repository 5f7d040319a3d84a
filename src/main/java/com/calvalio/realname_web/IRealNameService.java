/*
 * Router provider whose params() string RealNameWebActivity places directly after "?" in its page
 * URL.
 */
package com.calvalio.realname_web;

import com.base.router.facade.template.IProvider;

public interface IRealNameService extends IProvider {
    String IRealNameServicePath = "/gsc_realname_auth_web_library/RealNameService";

    String params();
}
