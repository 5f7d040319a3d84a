package com.calvalio.base.am;

import android.app.Activity;

import com.base.router.facade.template.IProvider;

public interface IGscActivityManagerService extends IProvider {
    void addActivity(Activity activity);

    void removeActivity(Activity activity);

    Activity currentActivity();

    void finishActivity(Activity activity);
}
