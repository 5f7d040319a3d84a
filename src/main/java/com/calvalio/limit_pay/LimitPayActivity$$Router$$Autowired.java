/*
 * Injects the "message" intent extra into a LimitPayActivity after looking up the router's
 * SerializationService; when PatchProxy reports the call as supported, the whole injection is
 * skipped.
 */
package com.calvalio.limit_pay;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class LimitPayActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;
    public void inject(Object target) {
		if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14825, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
        serializationService = Router.getInstance().navigation(SerializationService.class);
        LimitPayActivity substitute = (LimitPayActivity) target;
        // With no extras, or no "message" key, the field keeps its current value, which is null
        // unless it was already set.
        substitute.message = substitute.getIntent().getExtras() == null ? substitute.message : substitute.getIntent().getExtras().getString("message", substitute.message);
      }
}
