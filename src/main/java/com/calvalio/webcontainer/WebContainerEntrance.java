/*
 * Opens the web container in one of two forms chosen from the URL: a full Activity when the query
 * has a "device_orientation" parameter, otherwise a DialogFragment shown on CommonUtils' current
 * Activity. open first appends the config's extraParams, then sends every config value as a string
 * extra under keys shared with WebContainerActivity, and finally attaches a new WebLifeCycle to
 * whatever navigation returned if it implements ILifeCycleProvide. WebLifeCycle ignores every
 * stage but destroyed, where it forwards the closing page's "parameter" and "url" to the premium
 * service.
 */
package com.calvalio.webcontainer;

import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.IPremiumService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.webcontainer.util.WebContainerUtil;

/**
 * WebContainer统一入口, 使用open实现跳转。
 * 容器在Activity或者DialogFragment上展示内容，由跳转目标链接决定。
 */
public class WebContainerEntrance {

    public static final String CALLBACK_WEB_CONTAINER_CLOSE = "callback_web_container_close";

    /**
     * Throws IllegalArgumentException for a null config; a null url is handed on unchanged, and
     * shouldOpenInActivity returns false for it.
     */
    public static void open(String url, WebContainerConfig webContainerConfig){
        if (webContainerConfig == null){
            throw new IllegalArgumentException("WebContainerConfig should not be null");
        }
        // Params are appended before the route choice so both forms load the same url; a null or
        // empty map leaves url untouched.
        if(webContainerConfig.extraParams() != null && !webContainerConfig.extraParams().isEmpty()){
            url = WebContainerUtil.urlAddParams(url, webContainerConfig.extraParams());
        }
        // With no current Activity the call returns without opening anything or attaching a
        // lifecycle.
        if (null == CommonUtils.getCurrentActivity()){
            return;
        }
        ILifeCycleProvide lifeCycleProvide = null;
        //首先判断是否指定竖屏
        if (shouldOpenInActivity(url)) {
            Object provider = Router.getInstance().build("/gsc_web/ContainerActivity")
                    .withString("url", url)
                    .withString("auto_params", Boolean.toString(webContainerConfig.autoCarryExtraParams()))
                    .withString("enable_close", Boolean.toString(webContainerConfig.enableClose()))
                    .withString("toolbar", Boolean.toString(webContainerConfig.showToolbar()))
                    .withString("web_size", Integer.toString(webContainerConfig.sizeModel()))
                    .withString("container_width", Integer.toString(webContainerConfig.containerWidth()))
                    .withString("container_height", Integer.toString(webContainerConfig.containerHeight()))
                    .withString("container_matching_url", Boolean.toString(webContainerConfig.matchingWhiteUrlList()))
                    .withString("container_url_extra_object", (webContainerConfig.urlExtraParamsObject() != null)?WebContainerUtil.urlWithObject(url, webContainerConfig.urlExtraParamsObject()):url)
                    .navigation();

            // If navigation returns nothing that implements ILifeCycleProvide, no WebLifeCycle is
            // attached for this branch.
            if (provider instanceof ILifeCycleProvide) {
                lifeCycleProvide = (ILifeCycleProvide) provider;
            }
        } else {
            // The dialog is shown on the current Activity's FragmentManager under the same tag
            // WebContainerActivity searches for on recreation.
            Object provider = Router.getInstance().build("/gsc_web/ContainerFragment")
                    .withString("url", url)
                    .withString("auto_params", Boolean.toString(webContainerConfig.autoCarryExtraParams()))
                    .withString("enable_close", Boolean.toString(webContainerConfig.enableClose()))
                    .withString("toolbar", Boolean.toString(webContainerConfig.showToolbar()))
                    .withString("web_size", Integer.toString(webContainerConfig.sizeModel()))
                    .withString("container_width", Integer.toString(webContainerConfig.containerWidth()))
                    .withString("container_height", Integer.toString(webContainerConfig.containerHeight()))
                    .withString("container_matching_url", Boolean.toString(webContainerConfig.matchingWhiteUrlList()))
                    .withString("container_url_extra_object", (webContainerConfig.urlExtraParamsObject() != null)?WebContainerUtil.urlWithObject(url, webContainerConfig.urlExtraParamsObject()):url)
                    .navigation();


            ((DialogFragment)provider).show(CommonUtils.getCurrentActivity().getFragmentManager(), "WebContainerFragment");


            if (provider instanceof ILifeCycleProvide) {
                lifeCycleProvide = (ILifeCycleProvide) provider;
            }
        }

        // Each open call attaches its own new WebLifeCycle instance, so no instance is shared
        // between containers.
        if (lifeCycleProvide != null) {
            lifeCycleProvide.attachLifeCycle(new WebLifeCycle());
        }
    }

    public static boolean shouldOpenInActivity(String url){
        try {
            // A missing parameter gives null and "?device_orientation=" gives "", both of which
            // make this return false.
            return !TextUtils.isEmpty(Uri.parse(url).getQueryParameter("device_orientation"));
        } catch (Throwable t){
            return false;
        }
    }


    /**
     * Only destroyed has behaviour; created, resumed and paused are empty.
     */
    public static class WebLifeCycle implements ILifeCycle{

        @Override
        public void created(Bundle bundle) {

        }

        @Override
        public void resumed(Bundle bundle) {

        }

        @Override
        public void paused(Bundle bundle) {

        }

        @Override
        public void destroyed(Bundle bundle) {
            if (bundle != null){
                // "parameter" falls back to null and "url" to the empty string when the Bundle
                // lacks them.
                String parameter = bundle.getString("parameter", null);
                String url = bundle.getString("url", "");
                // Looked up on every destroy; if the route yields nothing, the event is dropped.
                IPremiumService premiumService = (IPremiumService) Router.getInstance().build("/gsc_premium/PremiumService").navigation();
                if (premiumService != null){
                    // The callback methods are empty, so the event's outcome is not observed.
                    premiumService.sdkEvent(parameter, url, new ResultCallback<Bundle>(){

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSuccess(Bundle result) {

                        }

                        @Override
                        public void onFailure(String code, int msg) {

                        }
                    });
                }
            }
        }
    }

}
