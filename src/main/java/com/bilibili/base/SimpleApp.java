/*
 * Implements every IApp lifecycle callback as an empty no-op, so a subclass overrides only the
 * hooks it needs.
 */
package com.bilibili.base;

import android.app.Application;

public class SimpleApp implements IApp {
    @Override
    public void onApplicationAttach(Application application) {

    }

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void onApplicationCreated(Application application) {

    }

    @Override
    public void onTrimMemory(int level) {

    }
}
