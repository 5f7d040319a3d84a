/*
 * Requests the notice list from the common service and decides the step's outcome in the callback.
 * When the response's open_login is "0", the flow is interrupted and the game is told that login
 * is closed. In every other case the step finishes.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.NoticeListResModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;

/**
 * 公告
 *
 */
public class NoticeRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Injected before process runs, which dereferences it without a null check.
     */
    public ICommonService commonService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16694, new Class[0], void.class).isSupported) {
            return;
        }
        commonService.getNoticeList(new InCallback() {
            @Override
            public void onSuccess(String data) {
                // Empty or null data skips parsing and goes straight to notifyFinish.
                if (!TextUtils.isEmpty(data)) {
                    NoticeListResModel baseEntityV2 = new Gson().fromJson(data, NoticeListResModel.class);
                    // Only the exact string "0" closes login; a null or any other open_login value
                    // finishes the step.
                    if (TextUtils.equals("0", baseEntityV2.open_login)) {
                        notifyInterrupt();
                        UserInfoUtils.callback2GameClose("91001", "关闭登入");
                        return;
                    }
                }
                notifyFinish();
            }
        });
    }

    @Override
    public String name() {
        return "/auth/notice";
    }
}
