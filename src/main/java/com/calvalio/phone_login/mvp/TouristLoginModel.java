package com.calvalio.phone_login.mvp;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Tourist login request; each request ends in onSuccess or onFailure, then onComplete.
 */
public class TouristLoginModel extends Base2Model {
    public void execute(Map<String, Object> params, final ResultCallback callback) {
        execute(params, CommonInterface.TOURIST_LOGIN, new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                if (!CommonTools.checkIsJSONObject(result)) {
                    GSCBaseConfig.getInstance().markUrlFailed(getUrls(), request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                } else {
                    callback.onSuccess(result);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> lines, SwitchState state) {
                GSCBaseConfig.getInstance().switchUrls(getUrls(), new LinkedList<>(lines));
            }
        });
    }

    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getApiUrls();
    }
}
