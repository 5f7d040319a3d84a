package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Queries (or, with user_cancel, cancels) an H5 cashier order. Any JSON answer goes to onSuccess for
 * the presenter to read its code; onComplete always comes last.
 */
public class QueryPayOrderModel extends Base2Model {
    @Override
    public List<String> getUrls() {
        return GSCBaseConfig.getInstance().getPayApiUrls();
    }

    public void execute(Map<String, Object> map, ResultCallback<String> callback) {
        execute(map, CommonInterface.QUERY_PAY_ORDER, jsonCallback(callback));
    }

    static StringCallback jsonCallback(final ResultCallback<String> callback) {
        return new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void onSuccess(Request request, String body) {
                if (CommonTools.checkIsJSONObject(body)) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
                }
                callback.onComplete();
            }
        };
    }
}
