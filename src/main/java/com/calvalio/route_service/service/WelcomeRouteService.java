/*
 * Route handler for "/auth/welcome" that reads user info from the injected UserInfoService. When
 * the response code is "0" it opens the welcome page with that info; any other code finishes the
 * flow, and finishing also asks the cashier service to refresh its config.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ICashierService;
import com.calvalio.base.service.UserInfoService;

public class WelcomeRouteService extends BaseRouteProcessService {

    // 由 WelcomeRouteService$$Router$$Autowired 注入
    public UserInfoService userInfoService;

    /**
     * 用户信息获取成功时打开welcome页，否则结束或中断流程
     */
    @Override
    public void process() {
        BaseResModel userInfo = userInfoService.getUserInfo();
        if (userInfo == null) {
            notifyInterrupt();
            return;
        }
        // TextUtils.equals is null-tolerant, so a null code takes the finish branch instead of
        // throwing.
        if (TextUtils.equals("0", userInfo.code)) {
            Router.getInstance()
                    .build("/gsc_welcome_library/WelcomeActivity")
                    .withParcelable("model", userInfoService.getUserInfo())
                    .navigation();
        } else {
            notifyFinish();
        }
    }

    @Override
    public void notifyFinish() {
        super.notifyFinish();
        try {
            // Any failure in the cashier lookup or fetch is swallowed, after super.notifyFinish
            // has already run.
            ICashierService cashierService = (ICashierService) Router.getInstance().build("/gsc_cashier_native_library/cashierService").navigation();
            cashierService.fetchCashierConfig();
        } catch (Throwable e) {
        }
    }

    @Override
    public String name() {
        return "/auth/welcome";
    }
}
