/*
 * Posts the bind-phone parameters to the tourist bind endpoint and turns the HTTP outcome into
 * ResultCallback calls, ending each outcome with onComplete. A body that is not a JSON object
 * counts as failure -10001. Line switches reported by the HTTP layer replace the shared API URL
 * list, which getUrls also returns.
 */
package com.calvalio.tourist.mvp;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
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

public class SmsCodeModel extends Base2Model {
	public void execute(Map<String, Object> paramMap, final ResultCallback<String> callback) {
		execute(paramMap, "/api/external/tourist/bind/tel.pwd/v3", new StringCallback() {
			@Override
			public void onSuccess(Request request, String smsResponse) {
				if (!CommonTools.checkIsJSONObject(smsResponse)) {
					// Only the scheme and host are passed, so the whole base address is marked as
					// failed, not just this path.
					GSCBaseConfig.getInstance().markUrlFailed(GSCBaseConfig.getInstance().getApiUrls(), request.url().scheme() + "://" + request.url().host());
					callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)), -10001);
				} else {
					callback.onSuccess(smsResponse);
				}
				// Runs after either branch, so callers get one closing call per response.
				callback.onComplete();
			}

			@Override
			public void switchLines(List<String> newLines, SwitchState switchState) {
				GSCBaseConfig.getInstance().switchUrls(GSCBaseConfig.getInstance().getApiUrls(), new LinkedList<>(newLines));
			}

			@Override
			public void onError(Request request, HttpException e) {
				callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
				callback.onComplete();
			}
		});
	}

	@Override
	public List<String> getUrls() {
		return GSCBaseConfig.getInstance().getApiUrls();
	}
}
