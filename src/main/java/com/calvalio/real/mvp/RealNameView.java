/*
 * Receives the verification result as a RealNameResModel, through one method for success and one
 * for failure.
 */
package com.calvalio.real.mvp;

import com.calvalio.base.mvp.MvpView;
import com.calvalio.real.model.RealNameResModel;

public interface RealNameView extends MvpView {
    void showSuccess(RealNameResModel realNameResModel);
    void showFailure(RealNameResModel realNameResModel);

}
