/*
 * Success and failure hooks for a user-info result and an SMS result, each passed the matching
 * response model.
 */
package com.calvalio.apple.mvp;

import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;

public interface AppleSmsView extends MvpView {
    void onUserInfoSuccess(UserInfoModel model);

    void onUserInfoFailure(UserInfoModel model);

    void onSmsSuccess(SmsResModel model);

    void onSmsFailure(SmsResModel model);
}
