/*
 * Fills CommonWebActivity.url from the launching intent's "url" extra. When the intent has no
 * extras, or the key is absent, getString falls back to the field's current value, so url stays as
 * it was.
 */
package com.calvalio.web;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class CommonWebActivity$$Router$$Autowired implements ISyringe {
	public static ChangeQuickRedirect changeQuickRedirect;

	public SerializationService serializationService;

	@Override
	public void inject(Object target) {
		if (PatchProxy.proxy(new Object[] { target }, this, changeQuickRedirect, false, 17110,
				new Class[] { Object.class }, void.class).isSupported) {
			return;
		}
		serializationService = Router.getInstance().navigation(SerializationService.class);
		CommonWebActivity substitute = (CommonWebActivity) target;
		substitute.url = substitute.getIntent().getExtras() == null
				? substitute.url
				: substitute.getIntent().getExtras().getString("url", substitute.url);
	}
}
