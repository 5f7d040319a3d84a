package com.calvalio.base;

import java.util.List;

/**
 * A named route chain, e.g. "init" or "login".
 */
public class GSRouteConfig {
    public String name;
    public List<GSRoute> subRouters;

    public String getName() {
        return name;
    }

    public List<GSRoute> getSubRouters() {
        return subRouters;
    }
}
