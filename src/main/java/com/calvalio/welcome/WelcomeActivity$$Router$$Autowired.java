/*
 * Fills a WelcomeActivity's fields when inject receives that activity: the user model comes from
 * the launching intent's "model" parcelable extra, and the route and login services are looked up
 * through the router by path.
 */
package com.calvalio.welcome;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILoginService;
import com.calvalio.base.service.RouteProcessService;

public class WelcomeActivity$$Router$$Autowired implements ISyringe {



    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is not a WelcomeActivity.
        WelcomeActivity WelcomeActivity = (WelcomeActivity) target;
        
        
        WelcomeActivity.userInfo = (UserInfoModel)WelcomeActivity.getIntent().getParcelableExtra("model");
        WelcomeActivity.routeService = (RouteProcessService)Router.getInstance().build("/auth/welcome").navigation();
        WelcomeActivity.loginService = (ILoginService)Router.getInstance().build("/auth/login").navigation();
        
    }
}
