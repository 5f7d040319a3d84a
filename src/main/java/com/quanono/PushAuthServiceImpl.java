/*
 * Decides whether to open GSCPushAuthActivity. When it does not, it reports "cb_push_authdialog"
 * at once, the same event the activity sends when destroyed.
 */
package com.quanono;

import android.content.Context;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.service.IPushAuthService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @descript: 通知弹窗提醒
 **/
public class PushAuthServiceImpl implements IPushAuthService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AtomicBoolean isRunning = new AtomicBoolean(false);

    @Override
    public void init(Context context) {

    }

    @Override
    public void checkPopAuthDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A call while isRunning is set returns with no callback; the flag is cleared only on the
        // no-prompt branch.
        if (isRunning.get()) {
            return;
        }
        isRunning.set(true);
        // isNotificationAuth asks PushService only on its first call, so later checks take the
        // callback branch.
        if (CommonUtils.getCurrentActivity() != null && GSCPushHelper.isNotificationAuth()) {
            //弹通知权限提醒
            Router.getInstance().build("/quanono_library/GSCPushAuthActivity").navigation();
        } else {
            isRunning.set(false);
            Bundle bundle = new Bundle();
            CallbackManager.getInstance().getCallback().callback("cb_push_authdialog", bundle);
        }
    }
}
