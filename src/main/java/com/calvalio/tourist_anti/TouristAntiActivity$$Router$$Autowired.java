/*
 * Copies the launching intent's extras into a TouristAntiActivity and looks up the two route
 * services it calls back into. Each string field keeps its current value when the intent has no
 * extras or the key is missing, because getString is given the field itself as the default. The
 * event list and user model are read straight from the intent, so they become null when absent.
 */
package com.calvalio.tourist_anti;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class TouristAntiActivity$$Router$$Autowired implements ISyringe {
	public static ChangeQuickRedirect changeQuickRedirect;

	public SerializationService serializationService;

	@Override
	public void inject(Object target) {
		if (PatchProxy.proxy(new Object[] { target }, this, changeQuickRedirect, false, 17096,
				new Class[] { Object.class }, void.class).isSupported) {
			return;
		}
		// The serialization service is looked up on every inject call and kept on this injector,
		// not on the activity.
		serializationService = Router.getInstance().navigation(SerializationService.class);
		TouristAntiActivity substitute = (TouristAntiActivity) target;
		substitute.antiMsg = substitute.getIntent().getExtras() == null
				? substitute.antiMsg
				: substitute.getIntent().getExtras().getString("anti_msg", substitute.antiMsg);
		substitute.antiType = substitute.getIntent().getExtras() == null
				? substitute.antiType
				: substitute.getIntent().getExtras().getString("anti_type", substitute.antiType);
		substitute.heartEvents = (java.util.ArrayList<com.calvalio.base.model.EventModel>) substitute.getIntent()
				.getSerializableExtra("heart_event");
		substitute.upgradeService = (com.calvalio.base.service.RouteProcessService) Router.getInstance()
				.build("/auth/tourist_upgrade").navigation();
		substitute.remindService = (com.calvalio.base.service.RouteProcessService) Router.getInstance()
				.build("/auth/anti_remind").navigation();
		substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
		substitute.keyFrom = substitute.getIntent().getExtras() == null
				? substitute.keyFrom
				: substitute.getIntent().getExtras().getString("key_from", substitute.keyFrom);
	}
}
