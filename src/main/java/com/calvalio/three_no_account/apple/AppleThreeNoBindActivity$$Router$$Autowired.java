/*
 * Injects the launch data into AppleThreeNoBindActivity when inject is given it. It fetches a
 * serialization service into its own field and copies the "model" parcelable from the activity's
 * intent into userInfo. A supported patch proxy skips the whole body.
 */
package com.calvalio.three_no_account.apple;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class AppleThreeNoBindActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 16954, new Class[]{Object.class}, Void.TYPE).isSupported) return;
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AppleThreeNoBindActivity substitute = (AppleThreeNoBindActivity)target;
    substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
  }
}
