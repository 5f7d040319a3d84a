/*
 * Screen callbacks for SMS-send and phone-bind results; the failure calls carry a model whose
 * custom_message holds the text to show.
 */
package com.calvalio.tourist.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.tourist.model.SmsResModel;

/**
 * 功能:游客页面的view  <br>
 */
public interface TouristLoginView extends MvpView {

	void onSmsSent(SmsResModel videoResModel);

	void onSmsFailed(SmsResModel smsResModel);

	void onBindSuccess(UserInfoModel userInfoModel);

	void onBindFailure(UserInfoModel userInfoModel);
}
