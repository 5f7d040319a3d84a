/*
 * Declares hooks an app module implements to receive Application attach, create, created and
 * trim-memory events.
 */
package com.bilibili.base;

import android.app.Application;

public interface IApp {
    void onApplicationAttach(Application app);

    void onApplicationCreate(Application app);

    void onApplicationCreated(Application app);

    void onTrimMemory(int level);
}
