package com.calvalio.progurad;

import com.gs.general.live.model.BLiveCardListBean;
import com.gs.general.live.mvp.BLiveCardListModel;

import java.lang.ref.WeakReference;
import java.util.List;

/** Loads the live cards of a season and follow filter into the attached list view. */
public class LiveListPresenter {
    public final BLiveCardListModel model = new BLiveCardListModel();
    public WeakReference<LiveListView> viewRef;
    public String tag, business;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void attachView(LiveListView view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        viewRef = null;
    }

    private LiveListView view() {
        return viewRef == null ? null : viewRef.get();
    }

    public void loadList(int seasonFilter, int myFilter) {
        if (view() != null) view().showDialog();
        model.loadCardList(seasonFilter, myFilter, new LivePanelCallback<List<BLiveCardListBean.DataBean>>() {
            @Override
            public void onSuccess(List<BLiveCardListBean.DataBean> cards) {
                LiveListView v = view();
                if (v == null) return;
                if (cards == null || cards.isEmpty()) v.showEmpty();
                else v.showList(cards);
            }

            @Override
            public void onFailure(String message, int code) {
                EventTracker.trackEvent("live_video.listpage_show_error.custom", new ParamsBuilder().put("tag", tag).put("business", business)
                        .put("msg", message).put("code", String.valueOf(code)).build());
                if (view() != null) view().showError(message, code);
            }

            @Override
            public void onComplete() {
                if (view() != null) view().hideDialog();
            }
        });
    }
}
