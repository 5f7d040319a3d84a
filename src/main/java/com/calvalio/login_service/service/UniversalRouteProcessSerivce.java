package com.calvalio.login_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class UniversalRouteProcessSerivce extends BaseRouteProcessService {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override public String name() {
    return "/common/universal";
  }

  public static final String PARAM_EXTRA_PATH = "extra_path";
  @Override public void process() {
    // hot-patch hook
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4738, new Class[0], void.class).isSupported) {
      return;
    }
    // Without an extra_path entry there is no target to build, so the route is interrupted rather
    // than finished.
    if (!params.containsKey(PARAM_EXTRA_PATH)) {
      notifyInterrupt();
      return;
    }

    // The whole params bundle, extra_path included, is forwarded to the target; any exception from
    // building or navigating interrupts the route.
    try {
      Router.getInstance()
          .build(params.getString(PARAM_EXTRA_PATH))
          .with(params)
          .navigation();
    } catch (Exception e) {
      notifyInterrupt();
    }
  }
}
