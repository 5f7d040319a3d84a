/*
 * Copies the "url" intent extra into an AgreementWebActivity's url2 field for the router. inject
 * first fetches the router's SerializationService into a field and then casts its argument. An
 * argument that is not an AgreementWebActivity throws ClassCastException.
 */
package com.base.gsc_agreement_library;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class AgreementWebActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2040, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = Router.getInstance().navigation(SerializationService.class);
        AgreementWebActivity agreementWebActivity = (AgreementWebActivity) obj;
        // With no extras bundle, no "url" key, or a null value under that key, url2 keeps its
        // current value.
        agreementWebActivity.url2 = agreementWebActivity.getIntent().getExtras() == null ? agreementWebActivity.url2 : agreementWebActivity.getIntent().getExtras().getString("url", agreementWebActivity.url2);
    }
}
