/*
 * Checks the stored login result once userInfoService has been injected. A code of "0" tells the
 * ad-task provider about the login, if it is available, and finishes the step. Any other result
 * shows its message and interrupts the route.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonUtils;

/**
 * 登录结果检查
 */

public class LoginResultRouteService extends BaseRouteProcessService {

    public UserInfoService userInfoService;
    @Override
    public void process() {
        BaseResModel baseResModel = userInfoService.getUserInfo();
        // No stored result means no login to confirm, so the route stops.
        if (baseResModel == null){
            notifyInterrupt();
            return;
        }
        if(TextUtils.equals("0", baseResModel.code)){
            Object object = Router.getInstance().build("/gsc_adtasks/AdsTaskProvider").navigation();
            // The ad-task provider is optional. If it is missing or of another type, the step
            // still finishes.
            if(object instanceof IAdTasksService){
                ((IAdTasksService)object).loginTracker(CommonUtils.getApplication());
            }
            //登陆成功后的流程
            notifyFinish();
        }else{
            // The server's custom message is shown to the user before the route stops.
            ToastUtils.showToast(baseResModel.custom_message);
            notifyInterrupt();
        }
    }

    @Override
    public String name() {
        return "/auth/login_result";
    }
}
