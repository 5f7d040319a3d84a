package com.calvalio.base.mvp;

/**
 * A presenter whose view is any MvpView.
 */
public abstract class BasePresenter extends BasePresenter2<MvpView> {
}
