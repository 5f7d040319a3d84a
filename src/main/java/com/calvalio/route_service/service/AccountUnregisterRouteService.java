/*
 * Route step for "/auth/close_account" that builds the account-unregister description fragment
 * through the router and shows it on the current activity when there is one.
 */
package com.calvalio.route_service.service;

import android.app.DialogFragment;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * Description: 账号注销拦截器
 */
public class AccountUnregisterRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing "extra_path" is passed on as an empty string under "game_role". The navigation
        // result is cast to DialogFragment, so the route must resolve to one.
        DialogFragment fragment = (DialogFragment) Router.getInstance()
                .build("/gsc_account_unregister_library/AccountUnregisterDescFragment")
                .withString("game_role", params.getString("extra_path", ""))
                .navigation();
        // With no current activity the fragment is built but never shown. This method calls
        // neither notifyFinish nor notifyInterrupt on either path.
        if (CommonUtils.getCurrentActivity() != null) {
            fragment.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterDescFragment");
        }
    }

    @Override
    public String name() {
        return "/auth/close_account";
    }
}
