/*
 * Provider interface that sends an SDK event or runs a contact query, returning a Bundle or a
 * failure through ResultCallback.
 */
package com.calvalio.base.service;

import android.os.Bundle;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.mvp.ResultCallback;

public interface IPremiumService extends IProvider {

    public void sdkEvent(String eventId, String eventParameter, ResultCallback<Bundle> callback);
    public void contactQuery(ResultCallback<Bundle> callback);
}
