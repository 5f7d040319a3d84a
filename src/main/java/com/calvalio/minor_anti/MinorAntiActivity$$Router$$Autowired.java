package com.calvalio.minor_anti;

import android.os.Bundle;

import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.EventModel;
import com.calvalio.base.service.RouteProcessService;

import java.util.ArrayList;

/**
 * Fills MinorAntiActivity from its launch intent and the route services.
 */
public class MinorAntiActivity$$Router$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        MinorAntiActivity substitute = (MinorAntiActivity) target;
        Bundle extras = substitute.getIntent().getExtras();
        if (extras != null) {
            substitute.antiMsg = extras.getString("anti_msg", substitute.antiMsg);
            substitute.antiType = extras.getString("anti_type", substitute.antiType);
        }
        substitute.heartEvents = (ArrayList<EventModel>) substitute.getIntent().getSerializableExtra("heart_event");
        substitute.model = substitute.getIntent().getParcelableExtra("model");
        substitute.antiService = (RouteProcessService) Router.getInstance().build("/auth/anti").navigation();
        substitute.remindService = (RouteProcessService) Router.getInstance().build("/auth/anti_remind").navigation();
    }
}
