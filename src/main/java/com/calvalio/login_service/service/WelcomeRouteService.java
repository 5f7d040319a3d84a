/*
 * Shows the welcome screen when the stored user info has code "0". It passes that user info under
 * "model" and launches from the service's context. Any other code ends the step through
 * notifyFinish.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class WelcomeRouteService extends BaseRouteProcessService {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override public String name() {
    return "/auth/welcome";
  }

  public UserInfoService userInfoService;

  @Override public void process() {
    // hot-patch hook
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4740, new Class[0], void.class).isSupported) {
      return;
    }
    // getUserInfo is called again for the parcelable, so the screen receives whatever the service
    // returns at that second call.
    if (TextUtils.equals("0", userInfoService.getUserInfo().code)) {
      Router.getInstance()
          .build("/gsc_welcome_library/WelcomeActivity")
          .withParcelable("model", userInfoService.getUserInfo())
          .navigation(context);
    } else {
      notifyFinish();
    }
  }
}
