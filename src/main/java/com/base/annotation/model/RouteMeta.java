package com.base.annotation.model;

import com.base.annotation.enums.RouteType;

import java.util.Map;

/** One route: its type, the class behind it (named, loaded on first use), path, group and extras' types. */
public class RouteMeta {
    private RouteType type;
    private ClassLoader loader;
    private String className;
    private Class<?> destination;
    private String path;
    private String group;
    private Map<String, Integer> paramsType;

    public static RouteMeta build(ClassLoader loader, RouteType type, String className, String path, String group,
            Map<String, Integer> paramsType, int priority, int extra) {
        RouteMeta meta = new RouteMeta();
        meta.loader = loader;
        meta.type = type;
        meta.className = className;
        meta.path = path;
        meta.group = group;
        meta.paramsType = paramsType;
        return meta;
    }

    public RouteMeta setRouteMeta(RouteMeta meta) {
        type = meta.type;
        loader = meta.loader;
        className = meta.className;
        destination = meta.destination;
        paramsType = meta.paramsType;
        return this;
    }

    public Class<?> getDestination() {
        if (destination == null && className != null) {
            try {
                destination = Class.forName(className, true, loader != null ? loader : RouteMeta.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("route class not found: " + className, e);
            }
        }
        return destination;
    }

    public RouteType getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public RouteMeta setPath(String path) {
        this.path = path;
        return this;
    }

    public String getGroup() {
        return group;
    }

    public RouteMeta setGroup(String group) {
        this.group = group;
        return this;
    }

    public Map<String, Integer> getParamsType() {
        return paramsType;
    }
}
