/*
 * Fills NoticeRouteService's dependency before it runs. Unless PatchProxy takes the call, inject
 * resolves the SerializationService by class onto this injector. It then puts the ICommonService
 * from the common interface route into the target's commonService field, which process calls
 * directly.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.cobbler.patch.PatchProxy;

public class NoticeRouteService$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 16695, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // Any target other than a NoticeRouteService makes this cast throw ClassCastException.
    NoticeRouteService substitute = (NoticeRouteService)target;
    substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
  }
}
