package com.base.router.facade.service;

import com.base.router.facade.Postcard;
import com.base.router.facade.template.IProvider;

/** Runs before an activity is opened; false stops the navigation. */
public interface InterceptorService extends IProvider {
    boolean doInterceptions(Postcard postcard);
}
