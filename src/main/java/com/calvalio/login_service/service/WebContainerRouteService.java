/*
 * Opens the web container screen, forwarding every entry of the incoming params bundle to it
 * unchanged.
 */
package com.calvalio.login_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class WebContainerRouteService extends BaseRouteProcessService {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override public String name() {
    return "/common/web";
  }

  @Override public void process() {
    // hot-patch hook
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4739, new Class[0], void.class).isSupported) {
      return;
    }
    // Navigation runs unconditionally, and process itself never calls notifyFinish or
    // notifyInterrupt.
    Router.getInstance()
        .build("/gsc_web/ContainerActivity")
        .with(params)
        .navigation();
  }
}
