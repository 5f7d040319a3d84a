/*
 * Fills an AgainLoginActivity's injected fields: a UserInfoModel from the intent and three
 * services looked up by router path. It also fetches the router's SerializationService, and does
 * nothing when PatchProxy reports the call as supported.
 */
package com.calvalio.login_failure;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AgainLoginActivity$$Router$$Autowired implements ISyringe {
	public static ChangeQuickRedirect changeQuickRedirect;
	public SerializationService serializationService;
	public void inject(Object target) {
		if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14846, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		serializationService = Router.getInstance().navigation(SerializationService.class);
		AgainLoginActivity substitute = (AgainLoginActivity) target;
		substitute.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
		// getParcelableExtra yields null when no "model" extra was sent, so userInfo may be null;
		// initData handles that case.
		substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
		// Each service is cast from whatever its path resolves to, so a path bound to another type
		// fails here with ClassCastException.
		substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
		substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
	}
}
