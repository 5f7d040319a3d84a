package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, RouteMeta> atlas);
}
