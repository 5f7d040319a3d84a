/*
 * An activity that loads a named jigsaw page for the current user and reacts to events from that
 * page. initData puts four named event handlers in the shared EventPool, shows a loading view and
 * starts the page named by pageName. The loading view is hidden on both success and failure.
 * callBack closes this activity, or all activities, on close events and then calls
 * routeService.notifyFinish. onError navigates to rollbackPath when one is set. The injector fills
 * pageName, rollbackPath and routeService from the intent extras and the router.
 */
package com.calvalio.jigsaw;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.event.EventPool;
import com.base.jigsaw.ui.IRequest;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCActivity;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.jigsaw.event.CloseAllEvent;
import com.calvalio.jigsaw.event.CloseEvent;
import com.calvalio.jigsaw.event.JumpEvent;
import com.calvalio.jigsaw.event.ReportEvent;

public class JigsawContainerActivity extends GSCActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String pageName;
    public String rollbackPath;
    /**
     * callBack dereferences routeService without a null check, so it must be injected before a
     * close event arrives.
     */
    public RouteProcessService routeService;

    public void callBack(BaseEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14771, new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two checks are separate ifs rather than an else chain. Both branches end by
        // notifying routeService.
        if (event instanceof CloseEvent) {
            finish();
            this.routeService.notifyFinish();
        }
        // CloseAllEvent.call does nothing, so the closing behaviour for that event happens here,
        // by type match.
        if (event instanceof CloseAllEvent) {
            finishAllActivities();
            exitPage();
            this.routeService.notifyFinish();
        }
    }

    @Override
    public int getLayoutResId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14768, new Class[0], Integer.TYPE);
        // The layout is found at runtime by its resource name rather than by a compile-time id.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ResourceUtil.getLayoutId(this, "gsc_activity_jigsaw");
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The handlers are registered before start, so they are in the pool when the page begins
        // loading.
        EventPool.getInstance().addEvent("closeAllEvent", new CloseAllEvent());
        EventPool.getInstance().addEvent("closeEvent", new CloseEvent());
        EventPool.getInstance().addEvent("jumpEvent", new JumpEvent());
        EventPool.getInstance().addEvent("reportEvent", new ReportEvent());
        showLoading();
        // The page is started with pageName and the current uid. Both callbacks only dismiss the
        // loading view, so a failure shows no message from this code.
        start(this.pageName, UpDataModel.getUid(), new IRequest() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFailure() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14774, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                JigsawContainerActivity.this.dismissLoading();
            }

            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14773, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                JigsawContainerActivity.this.dismissLoading();
            }
        });
    }

    public void onError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14770, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onError(error);
        // After the base class handles the error, a null or empty rollbackPath skips the fallback
        // navigation.
        if (!TextUtils.isEmpty(this.rollbackPath)) {
            Router.getInstance().build(this.rollbackPath).navigation(this);
        }
    }
}
