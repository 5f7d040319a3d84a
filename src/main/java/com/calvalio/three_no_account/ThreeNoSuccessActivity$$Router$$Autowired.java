/*
 * Fills in the success activity's injected fields when inject is given that activity. It first
 * fetches a serialization service into its own field. It then copies the "model" parcelable from
 * the activity's launch intent into userInfo and resolves the common-interface and triple-no route
 * services through the Router by path.
 */
package com.calvalio.three_no_account;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ThreeNoSuccessActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the patch proxy reports the call as supported, the whole injection is skipped and no
    // field below is set.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 16941, new Class[]{Object.class}, Void.TYPE).isSupported) return;
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any target other than a ThreeNoSuccessActivity.
    ThreeNoSuccessActivity substitute = (ThreeNoSuccessActivity)target;
    substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
    substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/triple_no").navigation();
  }
}
