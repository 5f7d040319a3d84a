/*
 * Provider interface for the TaT SDK: start it with an Activity, open a review, run a game update
 * that reports through In2Callback, and tell whether the ad channel is TaT.
 */
package com.calvalio.base.service;

import android.app.Activity;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.In2Callback;

public interface IFroceTaTService extends IProvider {

    public void initTaTSDK(Activity activity);


    public void openReview();

    public void doTaTUpDateGame(Activity activity, In2Callback callBack);

    public boolean isTaTAdChannel();

}
