/*
 * Copies the parcelable extra stored under "model" in the target's launching intent into its
 * userInfo field; inject must receive a ThreeNoSelectActivity, or the cast throws
 * ClassCastException.
 */
package com.calvalio.three_no_account;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class ThreeNoSelectActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ThreeNoSelectActivity substitute = (ThreeNoSelectActivity) target;
        substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
    }
}
