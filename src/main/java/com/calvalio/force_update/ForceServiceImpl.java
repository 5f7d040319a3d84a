/*
 * Asks the server whether the installed app version must be updated, then either lets the caller
 * continue or opens a forced-update screen. The real-time version code and the game server type go
 * to ForceUpDataLoader, and its asynchronous result decides which In2Callback method runs; a null
 * listener is tolerated.
 */
package com.calvalio.force_update;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.router.launcher.Router;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.service.IFroceService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.force_update.mvp.ForceUpBean;
import com.calvalio.force_update.utils.ForceUpDataLoader;

public class ForceServiceImpl implements IFroceService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void getForceUpData(final In2Callback listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14713, new Class[]{In2Callback.class}, Void.TYPE).isSupported) {
            // An empty server type is replaced by "online" when passed to the loader below.
            String gameServerType = CommonTools.getGameServerType(CommonUtils.getApplication());
            String appVersionCode = DeviceUtil.getInstance().getAppVersionCode(ValueType.REAL_TIME);
            new ForceUpDataLoader().load(new ForceUpDataLoader.ForceUpCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean status, ForceUpBean forceUpBean) {
                    if (PatchProxy.proxy(new Object[]{new Byte(status ? (byte) 1 : (byte) 0), forceUpBean}, this, changeQuickRedirect, false, 14714, new Class[]{Boolean.TYPE, ForceUpBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed request or missing bean counts as no update required, so the caller
                    // gets onSuccess with an empty message.
                    if (!status || forceUpBean == null) {
                        if (listener != null) {
                            listener.onSuccess("");
                        }
                    } else {
                        // The update screen is opened by route path, with version text, native and
                        // H5 links, package size and target version as string extras; the listener
                        // then receives onFailed with an empty message.
                        Router.getInstance().build("/gsc_force_update/ForceUpDateActivity").withString("force_up_version_content", forceUpBean.version_description).withString("force_up_version_native_link", forceUpBean.native_link).withString("force_up_version_h5_link", forceUpBean.h5_link).withString("force_up_version_size", forceUpBean.android_pkg_size).withString("force_up_version_code", forceUpBean.android_game_version).navigation();
                        if (listener != null) {
                            listener.onFailed("");
                        }
                    }
                }
            }, appVersionCode, TextUtils.isEmpty(gameServerType) ? "online" : gameServerType);
        }
    }
}
