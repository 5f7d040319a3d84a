package com.calvalio.base;

import android.os.Bundle;

import java.util.Observable;
import java.util.Observer;

/**
 * Hears the outcome a route step publishes with GSRoute.buildResult.
 */
public abstract class RouteListener implements Observer {
    public abstract void onFinish(Bundle result);

    public abstract void onCancel();

    public abstract void onInterrupt();

    @Override
    public void update(Observable o, Object arg) {
        Bundle result = arg instanceof Bundle ? (Bundle) arg : GSRoute.buildResult(0);
        switch (result.getInt(GSRoute.STATUS)) {
            case 1:
                onFinish(result.getBundle(GSRoute.DATA));
                break;
            case 2:
                onCancel();
                break;
            default:
                onInterrupt();
        }
    }
}
