/*
 * Route handler for "/common/universal" that navigates to whatever path the "extra_path" parameter
 * holds, passing all params along. It interrupts the route flow when that key is missing or
 * navigation throws.
 */
package com.calvalio.route_service.service;

import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;

public class UniversalRouteProcessSerivce extends BaseRouteProcessService {
    @Override
    public void process() {
        if (!params.containsKey("extra_path")) {
            notifyInterrupt();
            return;
        }
        try {
            Router.getInstance()
                    .build(params.getString("extra_path"))
                    .with(params)
                    .navigation();
        } catch (Exception e) {
            notifyInterrupt();
        }
    }

    @Override
    public String name() {
        return "/common/universal";
    }
}
