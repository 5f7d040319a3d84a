/*
 * Requests the callback strategy from the server with a GET and reduces the reply to one of two
 * outcomes: the JSON text of its data object, or a failure code with a message. Every path through
 * both callbacks ends with onComplete after the result has been delivered.
 */
package com.calvalio.adtasks;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.model.BaseRespModel;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AdsStrategyModel extends Base2Model {

    /**
     * A reply that is not a JSON object gives -10001. A JSON object whose data field is missing or
     * is not an object gives -10002. Otherwise the data object's JSON text goes to onSuccess.
     */
    public void execute(Map<String, Object> map, ResultCallback<String> callback) {
        executeGet(map, "/cb/sdk_api/callback_strategy", new StringCallback() {
            @Override
            public void onSuccess(Request request, String responseJsonString) {
                if (!CommonTools.checkIsJSONObject(responseJsonString)) {
                    callback.onFailure(
                            ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10001)),
                            -10001);
                } else {
                    BaseRespModel dataModel =
                            new Gson().fromJson(responseJsonString, BaseRespModel.class);
                    if (dataModel != null) {
                        if (dataModel.data != null && dataModel.data.isJsonObject()) {
                            try {
                                // If the caller's own onSuccess throws, the catch turns it into a
                                // -10001 failure, so a caller can see onSuccess start and then
                                // also receive onFailure.
                                callback.onSuccess(dataModel.data.toString());
                            } catch (Throwable e) {
                                callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "",
                                        String.valueOf(-10001)), -10001);
                            }
                        } else {
                            callback.onFailure(ErrorCodeMessages.resolveErrorMessage("", "",
                                    String.valueOf(-10002)), -10002);
                        }
                    } else {
                        callback.onFailure(
                                ErrorCodeMessages.resolveErrorMessage("", "", String.valueOf(-10002)),
                                -10002);
                    }
                }
                // Reached after every branch above, including the failure ones, so onComplete
                // follows whatever result was delivered.
                callback.onComplete();
            }

            @Override public void onError(Request request, HttpException e) {
                // Transport errors pass on the exception's own code rather than the -1000x codes
                // used for bad replies.
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override public List<String> getUrls() {
        // A new list is built on each call, so changing the returned list does not affect later
        // calls.
        List<String> urls = new ArrayList<>();
        urls.add("https://game-data-api.example");
        return urls;
    }
}
