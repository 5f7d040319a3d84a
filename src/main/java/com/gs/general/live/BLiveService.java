/*
 * Serves the live-video service contract by forwarding its calls to the BLivePanel singleton. Each
 * method but init first calls PatchProxy.proxy; when that reports isSupported, the method returns
 * at once and the panel is not touched, and the boolean methods return the proxied value.
 * Otherwise canOpenLiveVideo hands the user data to setUserAndRefresh, while registration and
 * background reopening pass straight through. init does nothing.
 */
package com.gs.general.live;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.gs.general.base.interfaces.LiveVideoActionCallback;
import com.gs.general.base.service.IBLiveService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BLiveService implements IBLiveService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void canOpenLiveVideo(String uid, String nick, String head, String token) {
        if (PatchProxy.proxy(new Object[]{uid, nick, head, token}, this, changeQuickRedirect, false, 11226, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BLivePanel.getInstance().setUserAndRefresh(uid, nick, head, token);
    }

    @Override
    public void registerLiveVideoLifecycle(LiveVideoActionCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 11228, new Class[]{LiveVideoActionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        BLivePanel.getInstance().registerLifecycleCallback(callback);
    }

    @Override
    public boolean reopenLiveVideoFromBackground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11227, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BLivePanel.getInstance().reopenFromBackground();
    }

    @Override
    public boolean closeLiveVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11229, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 主动退出,关闭直播面板
        BLivePanel.getInstance().closePanel();
        // Returns true on this path whatever state the panel was in, since closePanel gives back
        // no result.
        return true;
    }

    @Override
    public void init(Context context) {

    }
}
