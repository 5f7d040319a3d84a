/*
 * Opens the Jigsaw container page, passing on the step's params, but only when a view config
 * exists and is open. Otherwise the step finishes at once. When the page opens, nothing in this
 * class calls notifyFinish.
 */
package com.calvalio.route_service.service;

import com.base.jigsaw.Jigsaw;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;

/**
 * Jigsaw 容器页面
 */
public class JigsawContainerService extends BaseRouteProcessService {
    @Override
    public void process() {
        if(Jigsaw.getInstance().getViewConfig() != null && Jigsaw.getInstance().getViewConfig().isOpen()){
            Router.getInstance().build("/gsc_jigsaw/ContainerActivity").with(params).navigation();
        }else {
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/common/jigsawService";
    }
}
