package com.calvalio.announcement.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvalio.announcement.ViewTimingFragment;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * Shows a notice whose content is a web page.
 */
public class WebAnnouncementFragment extends ViewTimingFragment {
    private String url;
    private AnnouncementResModel announcementModel;

    public WebAnnouncementFragment() {
    }

    public WebAnnouncementFragment(String requestId, AnnouncementResModel.AnnouncementDetailData data) {
        this.url = data.template_src.url;
        announcementModel = new AnnouncementResModel();
        announcementModel.data = announcementModel.new AnnouncementData();
        announcementModel.request_id = requestId;
        announcementModel.data.notices = new ArrayList<>();
        announcementModel.data.notices.add(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(ResourceUtil.getLayoutId(getContext(), "gsc_fragment_announcement_web"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnnouncementWebView webView = (AnnouncementWebView) view.findViewById(ResourceUtil.getId(getContext(), "gsc_announcement_web"));
        webView.setFragment(this);
        webView.setAnnouncementMode(announcementModel);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnnouncementTracker.trackEvent("web", "0", announcementModel, "notice_setUserVisibleHint", EventType.VIEW);
        }
    }
}
