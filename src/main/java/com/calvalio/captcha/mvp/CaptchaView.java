/*
 * Screen callbacks through which CaptchaPresenter hands a parsed captcha response, successful or
 * failed, to the UI.
 */
package com.calvalio.captcha.mvp;

import com.calvalio.base.mvp.MvpView;
import com.calvalio.captcha.model.CaptchaResModel;

public interface CaptchaView extends MvpView {
    public void onCaptchaError(CaptchaResModel res);

    public void onCaptchaSuccess(CaptchaResModel res);
}
