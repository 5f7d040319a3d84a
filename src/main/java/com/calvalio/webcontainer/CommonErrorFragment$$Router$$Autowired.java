/*
 * When inject runs, fills CommonErrorFragment.callbackName from the fragment's arguments, after
 * fetching a SerializationService through Router navigation.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class CommonErrorFragment$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 17143, new Class[]{Object.class}, void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be a CommonErrorFragment with arguments set, or the cast or the getArguments
    // call fails. A missing errorCallbackName key leaves callbackName null.
    CommonErrorFragment substitute = (CommonErrorFragment)target;
    substitute.callbackName = substitute.getArguments().getString("errorCallbackName");
  }
}
