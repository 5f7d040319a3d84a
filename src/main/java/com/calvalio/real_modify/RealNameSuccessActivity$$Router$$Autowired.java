/*
 * Fills a RealNameSuccessActivity before use by looking up the serialization service and reading
 * the response model that RealNameAuthActivity sends under the "r_model" extra.
 */
package com.calvalio.real_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.real_modify.model.RealNameResModel;

public class RealNameSuccessActivity$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;
    public static ChangeQuickRedirect changeQuickRedirect;
    public RealNameSuccessActivity$$Router$$Autowired(){}
    @Override
    public void inject(Object object) {
        // If the patch proxy reports the call as supported, inject returns and resultModel stays
        // unset.
        if (PatchProxy.proxy(new Object[]{object},this, changeQuickRedirect, false, 16545, new Class[]{Object.class},Void.TYPE).isSupported) {
            return;
        } 
        serializationService = Router.getInstance().navigation(SerializationService.class);
        RealNameSuccessActivity obj = ((RealNameSuccessActivity) object);
        // getParcelableExtra yields null when the intent has no "r_model" extra.
        obj.resultModel = ((RealNameResModel)obj.getIntent().getParcelableExtra("r_model"));
    }
}
