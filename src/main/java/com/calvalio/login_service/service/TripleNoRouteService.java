/*
 * Decides where to send the user from the stored user info. When its code is 500031, a three-no
 * account screen opens with that user info under "model": the Apple bind page for login type "3",
 * the selection page otherwise. Any other code ends the step through notifyFinish without
 * navigating.
 */
package com.calvalio.login_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 三无
 */
public class TripleNoRouteService extends BaseRouteProcessService {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public String name() {
    return "/auth/triple_no";
  }

  public UserInfoService userInfoService;

  @Override public void process() {
    // hot-patch hook
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4736, new Class[0], void.class).isSupported) {
      return;
    }
    UserInfoModel userInfo = userInfoService.getUserInfo();
    // The code is compared as text, so 500031 becomes "500031". TextUtils.equals treats null as
    // unequal, so a null code goes to notifyFinish.
    if (TextUtils.equals(String.valueOf(500031), userInfo.code)) {
      // Any login_type other than "3", including null, falls through to the selection screen.
      if (TextUtils.equals(userInfo.login_type,"3")) {
        Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoBindActivity")
                .withParcelable("model", userInfo).navigation();
      } else {
        Router.getInstance().build("/gsc_three_no_account_library/ThreeNoSelectActivity")
                .withParcelable("model", userInfo).navigation();
      }
    } else {
      notifyFinish();
    }
  }
}
