package com.calvalio.real;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;

/**
 * Fills RealNameAuthenticationActivity from its launch intent and the router.
 */
public class RealNameAuthenticationActivity$$Router$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        RealNameAuthenticationActivity substitute = (RealNameAuthenticationActivity) target;
        substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
        substitute.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
        substitute.realNameRouteService = (RouteProcessService) Router.getInstance().build("/auth/realname").navigation();
    }
}
