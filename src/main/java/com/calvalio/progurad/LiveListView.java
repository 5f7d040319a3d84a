package com.calvalio.progurad;

import com.gs.general.live.model.BLiveCardListBean;

import java.util.List;

/** The live card list screen as LiveListPresenter drives it. */
public interface LiveListView {
    void showList(List<BLiveCardListBean.DataBean> cards);

    void showError(String msg, int code);

    void showDialog();

    void hideDialog();

    /** No card to show; by default the same as showEmptyView. */
    default void showEmpty() {
        showEmptyView();
    }

    default void showEmptyView() {
    }
}
