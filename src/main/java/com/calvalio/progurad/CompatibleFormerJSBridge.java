package com.calvalio.progurad;

import com.calvalio.base.service.RouteProcessService;

/** The web route's state for pages still on the former "BiliJsObject" bridge; the route service is injected by the router. */
public class CompatibleFormerJSBridge {
    public RouteProcessService routeProcessService;
}
