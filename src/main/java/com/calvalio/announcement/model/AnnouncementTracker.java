package com.calvalio.announcement.model;

import android.text.TextUtils;

import com.calvalio.base.constants.EventType;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks an announcement event with the request id and the ids of the notices concerned.
 */
public class AnnouncementTracker {

    public static void track(String event, String result, AnnouncementResModel model, String message, EventType type) {
        TrackParams params = new TrackParams().addParam("result", result).addParam("message", message);
        if (model != null) {
            params.addParam("request_id", model.request_id);
            if (model.data != null && model.data.notices != null) {
                List<String> ids = new ArrayList<>();
                for (AnnouncementResModel.AnnouncementDetailData notice : model.data.notices) {
                    ids.add(notice.notice_id);
                }
                params.addParam("notice_ids", TextUtils.join(",", ids));
            }
        }
        TrackLogger.trackProductWithType("announcement", event, type, params.getParams());
    }

    public static void trackEvent(String event, String result, AnnouncementResModel model, String message, EventType type) {
        track(event, result, model, message, type);
    }
}
