/*
 * Route handler for "/common/web" that always opens the web container activity with the incoming
 * params. It has no try block and never calls notifyInterrupt.
 */
package com.calvalio.route_service.service;

import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;

public class WebContainerRouteService extends BaseRouteProcessService {


    @Override
    public void process() {

        Router.getInstance()
                .build("/gsc_web/ContainerActivity")
                .with(params)
                .navigation();
    }

    @Override
    public String name() {
        return "/common/web";
    }

}
