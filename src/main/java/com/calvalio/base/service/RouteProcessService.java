/*
 * Contract for a route step. Callers add params, subscribe a listener and later unsubscribe, and
 * the step reports its outcome through one of the notify methods. In BaseRouteProcessService,
 * subscribe calls process, and subclasses supply process and name.
 */
package com.calvalio.base.service;

import android.os.Bundle;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.RouteListener;

import java.util.Observable;

public interface RouteProcessService extends IProvider {


    public RouteProcessService withParams(Bundle params);


    public Observable subscribe(RouteListener listener);




    public void process();

    public void unSubscribe(RouteListener listener);


    public void notifyFinish(Bundle params);

    public void notifyFinish();

    public void notifyCancel();

    public void notifyInterrupt();
}
