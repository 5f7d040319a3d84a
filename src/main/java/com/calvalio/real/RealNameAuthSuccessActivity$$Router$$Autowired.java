package com.calvalio.real;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;

/**
 * Fills RealNameAuthSuccessActivity from its launch intent and the router.
 */
public class RealNameAuthSuccessActivity$$Router$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        RealNameAuthSuccessActivity substitute = (RealNameAuthSuccessActivity) target;
        substitute.resultModel = substitute.getIntent().getParcelableExtra("r_model");
        substitute.realNameRouteService = (RouteProcessService) Router.getInstance().build("/auth/realname").navigation();
    }
}
