package com.bilibili.upos.videoupload.internal;

import android.content.Context;

import com.bilibili.upos.videoupload.UpOSTask;
import com.bilibili.upos.videoupload.UploadTaskInfo;
import com.bilibili.upos.videoupload.utils.LogUtils;
import com.bilibili.upos.videoupload.utils.UploadReportHelperKt;
import com.bilibili.upos.videoupload.utils.UploadUtils;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Initialize task.
 */

public class InitUploadStepTask extends AbstractStepTask {

  public InitUploadStepTask(Context context, UploadTaskInfo taskInfo) {
    super(context, 2, taskInfo);
  }

  @Override
  protected Call newStepCall(String lastStepResponse) {
    OkHttpClient client = getUploadHttpManager().getOkHttpClient();
    Request.Builder builder = new Request.Builder();
    // OkHttp rejects a POST without a body, so an empty body with no media type is sent.
    RequestBody body = RequestBody.create(null, "");
    UploadUtils.addHeaderForRequest(builder, buildHeader());
    // The previous step's response is used as the upload URL. If it does not parse as an HTTP or
    // HTTPS URL, no call is built and null is returned.
    HttpUrl url = HttpUrl.parse(lastStepResponse);
    if (url == null) {
      return null;
    }

    HttpUrl.Builder urlBuilder = url.newBuilder();
    // With a null value, OkHttp writes the bare name, so the query becomes "?uploads" with no "=".
    urlBuilder.addQueryParameter("uploads", null);
    urlBuilder.addQueryParameter("output", "json");
    url = urlBuilder.build();
    builder.url(url.toString());
    builder.post(body);
    return client.newCall(builder.build());
  }

  /**
   * Parse the JSON result from server and store upload id, key and bucket.
   *
   * @param serverResult server return string
   * @return always true
   * @throws JSONException if the result is not valid JSON
   */
  @Override
  protected boolean parseResponse(String serverResult) throws JSONException {
    LogUtils.logInfo("Parse InitUploadStep response: " + serverResult);
    JSONObject jsonObject = new JSONObject(serverResult);

    // optString gives an empty string for a missing field, so absent values are stored as "" and
    // the parse still succeeds.
    mTaskInfo.setUploadId(jsonObject.optString("upload_id"));
    mTaskInfo.setKey(jsonObject.optString("key"));
    mTaskInfo.setBucket(jsonObject.optString("bucket"));
    return true;
  }

  /**
   * Report the success result to the tracker.
   *
   * @param resultCode step result code
   */
  @Override
  protected void onStepTaskSuccess(int resultCode) {
    super.onStepTaskSuccess(resultCode);
    UpOSTask.forwardTracker.onInit(UploadReportHelperKt
        .toReportInitParams(mTaskInfo, 1, 0));
  }

  /**
   * Report the failure result to the tracker.
   *
   * @param resultCode step result code
   * @param code       and error from server
   */
  @Override
  protected void onStepTaskFail(int resultCode, int code, String error) {
    super.onStepTaskFail(resultCode, code, error);
    UpOSTask.forwardTracker.onInit(UploadReportHelperKt
        .toReportInitParams(mTaskInfo, 0, code, error));
  }
}
