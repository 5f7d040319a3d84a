package com.calvalio.announcement.model;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ResultCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Requests the notice list: the logged-in list when a uid is known, else the one shown at start.
 * The raw answer goes to onSuccess.
 */
public class AnnouncementInfoData extends Base2Model {
    public final boolean hasUid;

    public AnnouncementInfoData(boolean hasUid) {
        this.hasUid = hasUid;
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getHostList();
    }

    public void execute(final ResultCallback callback) {
        execute(new HashMap<String, Object>(), hasUid ? CommonInterface.ANNOUNCEMENT_LOGIN_PATH : CommonInterface.ANNOUNCEMENT_PATH, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                callback.onSuccess(body);
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }
}
