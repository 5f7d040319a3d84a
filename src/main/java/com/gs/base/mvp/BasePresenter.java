package com.gs.base.mvp;

import java.lang.ref.WeakReference;

/** Holds its view weakly; getView() is null once detached. */
public class BasePresenter {
    public WeakReference<IView> viewRef;

    public void attachView(IView view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public IView getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
