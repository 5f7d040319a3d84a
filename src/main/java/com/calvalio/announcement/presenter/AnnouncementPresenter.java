/*
 * Requests the notice list and turns the raw reply into an AnnouncementResModel for the caller's
 * ResultCallback. loadAnnouncement runs an AnnouncementInfoData request under a wrapping callback
 * that parses the string reply with Gson before reporting success or failure, while failure and
 * completion from the request pass straight through to the caller.
 */
package com.calvalio.announcement.presenter;

import android.text.TextUtils;

import com.calvalio.announcement.model.AnnouncementInfoData;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.ResultCallback;

import com.google.gson.Gson;

public class AnnouncementPresenter {

    public void loadAnnouncement(final ResultCallback callback) {
        // The request is told only whether UpDataModel holds a non-empty uid.
        AnnouncementInfoData requester = new AnnouncementInfoData(!TextUtils.isEmpty(UpDataModel.getUid()));
        requester.execute(new ResultCallback() {
            public void parseResponse(String response) {
                if (callback == null) {
                    return;
                }
                try {
                    AnnouncementResModel responseModel = new Gson().fromJson(response, AnnouncementResModel.class);
                    if (responseModel != null) {
                        // A code of "0" is success. Any other code is reported with its msg, and a
                        // code that is not an integer makes Integer.valueOf throw, which lands in
                        // the catch below and reports -1.
                        if ("0".equals(responseModel.code)) {
                            callback.onSuccess(responseModel);
                        } else {
                            callback.onFailure(responseModel.msg, Integer.valueOf(responseModel.code));
                        }
                    } else {
                        // Gson returns null for a null or empty reply.
                        callback.onFailure("responseModel null", -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(e.getMessage(), -1);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (callback != null) {
                    callback.onFailure(msg, code);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onSuccess(Object result) {
                parseResponse((String) result);
            }
        });
    }
}
