/*
 * Callbacks the presenter uses to report real-name and auth-confirmation outcomes, each receiving
 * a parsed or locally built result model.
 */
package com.calvalio.real_modify.mvp;

import com.calvalio.base.mvp.MvpView;
import com.calvalio.real_modify.model.RealNameResModel;

public interface RealNameView extends MvpView {
    void onRealNameSuccess(RealNameResModel model);

    void onRealNameFailed(RealNameResModel model);

    void onAuthSuccess(RealNameResModel model);

    void onAuthFailed(RealNameResModel model);
}
