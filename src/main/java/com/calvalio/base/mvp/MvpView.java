/*
 * Contract a presenter uses to show or hide a loading indicator and to get a Context.
 */
package com.calvalio.base.mvp;

import android.content.Context;

public interface MvpView {
    /**
     * 展示dialog或者是loading
     */
    void showDialog();

    void hideDialog();

    Context getContext();
}
