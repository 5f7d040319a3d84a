/*
 * Runs an ordered list of GSRoute steps one after another, resolving each step's URL through
 * Router to a BaseRouteProcessService and subscribing to its outcome. navigate handles the step at
 * index; a finished step, an allowed failure or an allowed missing service starts a new RouteChain
 * at the next index with the same tag, routes, params and callback. The callback gets onFinish
 * once the index passes the end, onInterrupt when a step is invalid, missing or fails without
 * permission, and onCancel when a step is cancelled. Each transition is logged as a custom Track
 * event tagged with the chain's tag.
 */
package com.calvalio.base.service;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.calvalio.base.GSRoute;
import com.calvalio.base.RouteListener;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.List;
import java.util.Map;

/**
 * 用于流程链路的创建、启动、转移、结束等控制
 */
public class RouteChain {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String tag; // 路由链标签
    public List<GSRoute> routes; // 路由服务
    public Bundle params; // 路由起始参数
    /**
     * Position of the step navigate will run; a chain created at routes.size() finishes
     * immediately.
     */
    public int index; // 当前步骤
    public RouteCallback callback; // 最终回调

    public RouteChain(String tag, List<GSRoute> routes, Bundle params, int index, RouteCallback callback) {
        this.tag = tag;
        this.routes = routes;
        this.params = params;
        this.index = index;
        this.callback = callback;
    }

    /**
     * 开始导航
     */
    public void navigate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13094, new Class[0],
                void.class).isSupported) {
            return;
        }

        // Past the last step, e.g. index 3 of three routes, the whole chain has finished.
        if (index >= routes.size()) {
            log("RouteMap onFinish");
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        // 判定流程节点是否为空
        GSRoute gsRoute = routes.get(index);
        // A null step or one with an empty URL stops the chain even if it allows loss or failure.
        if (gsRoute == null || TextUtils.isEmpty(gsRoute.getUrl())) {
            log(gsRoute == null ? "" : gsRoute.getUrl() + " (invalid route)");
            if (callback != null) {
                callback.onInterrupt();
            }
            return;
        }

        // 判定流程节点服务是否存在
        final BaseRouteProcessService service = (BaseRouteProcessService) Router.getInstance()
                .build(Uri.parse(gsRoute.getUrl()))
                .navigation();
        if (service == null) {
            log(gsRoute.getUrl() + " (Service not found) with isAllowLost=" + gsRoute.isAllowLost());
            if (gsRoute.isAllowLost()) {
                // 允许节点丢失，跳过当前节点
                new RouteChain(tag, routes, params, (++index), callback).navigate();
            } else {
                if (callback != null) {
                    callback.onInterrupt();
                }
            }
            return;
        }

        // 合并地址指定的固定参数以及路由起始传入的动态参数
        Bundle bundle = new Bundle();
        if (gsRoute.getParams() != null) {
            for (String key : gsRoute.getParams().keySet()) {
                bundle.putString(key, gsRoute.getParams().get(key));
            }
        }
        if (params != null) {
            bundle.putAll(params);
        }

        // 开始进行节点流转
        service.withParams(bundle).subscribe(new RouteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13098,
                        new Class[0], void.class).isSupported) {
                    return;
                }
                log(service.name() + " onCancel");
                // Unsubscribing before moving on detaches this listener from the service.
                service.unSubscribe(this);
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onInterrupt() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13097,
                        new Class[0], void.class).isSupported) {
                    return;
                }
                log(service.name() + " onInterrupt with isAllowFailure=" + gsRoute.isAllowFailure());
                service.unSubscribe(this);
                // Failure tolerance is checked per step: with isAllowFailure the chain continues
                // at the next index, otherwise the final callback is interrupted.
                if (gsRoute.isAllowFailure()) {
                    // 允许失败，流转到下个节点
                    new RouteChain(tag, routes, params, (++index), callback).navigate();
                } else {
                    if (callback != null) {
                        callback.onInterrupt();
                    }
                }
            }

            @Override
            public void onFinish(Bundle result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13099,
                        new Class[]{Bundle.class}, void.class).isSupported) {
                    return;
                }
                // The step's result bundle is only logged; the next step receives the original
                // start params, not this result.
                log(service.name() + " onFinish " + result.toString());
                service.unSubscribe(this);
                new RouteChain(tag, routes, params, (++index), callback).navigate();
            }
        });
    }

    /**
     * 记录行为日志
     */
    public void log(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13095,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Logging is a report with no extras.
        report(message, null);
    }

    /**
     * 记录行为日志
     */
    public void report(String message, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{message, extras}, this, changeQuickRedirect, false, 13096,
                new Class[]{String.class, Map.class}, void.class).isSupported) {
            return;
        }
        // Every message is sent under the event name "RouteMap: " followed by the chain tag.
        Track.getInstance().reportCustomEvent(true, "RouteMap: " + tag, message, "", "1", extras);
    }

}
