/*
 * Copies the "ticket" string from the target fragment's argument bundle into its ticket field,
 * after storing a SerializationService looked up through Router; the target must be a
 * LoginQRConfirmFragment.
 */
package com.briviza;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class LoginQRConfirmFragment$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        LoginQRConfirmFragment substitute = (LoginQRConfirmFragment) target;

        substitute.ticket = substitute.getArguments().getString("ticket");
    }
}
