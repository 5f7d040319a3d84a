package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Verifies a PayPal payment at the cashier's own host (the host of the cashier page that took it).
 */
public class PaypalVerifyModel extends Base2Model {
    public List<String> urls = Collections.emptyList();

    @Override
    public List<String> getUrls() {
        return urls;
    }

    public void execute(String paypalUrl, Map<String, Object> map, final ResultCallback<String> callback) {
        urls = Collections.singletonList(paypalUrl);
        execute(map, CommonInterface.PAY_PAL_VERIFY, new StringCallback() {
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
        });
    }
}
