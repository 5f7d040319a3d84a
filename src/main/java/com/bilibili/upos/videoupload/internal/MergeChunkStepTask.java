/*
 * Builds and sends the merge request of an upload: newStepCall uses the previous step's response
 * as the base URL, adds query parameters taken from the task info, and posts an empty body.
 * parseResponse then keeps any key the server returns. Success and failure each go through the
 * base class first and are then reported to the tracker.
 */
package com.bilibili.upos.videoupload.internal;

import android.content.Context;
import android.text.TextUtils;

import com.bilibili.upos.videoupload.UpOSTask;
import com.bilibili.upos.videoupload.UploadTaskInfo;
import com.bilibili.upos.videoupload.utils.LogUtils;
import com.bilibili.upos.videoupload.utils.UploadReportHelperKt;
import com.bilibili.upos.videoupload.utils.UploadUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merge chunks task.
 */
public class MergeChunkStepTask extends AbstractStepTask {
  /**
   * Merge chunks step.
   */
  public MergeChunkStepTask(Context context, UploadTaskInfo taskInfo) {
    super(context, 4, taskInfo);
  }

  @Override
  protected Call newStepCall(String lastStepResponse) {
    OkHttpClient client = getUploadHttpManager().getOkHttpClient();
    Request.Builder builder = new Request.Builder();

    UploadUtils.addHeaderForRequest(builder, buildHeader());
    Map<String, String> param = buildParam();
    RequestBody body = RequestBody.create(null, "");
    // lastStepResponse is the URL the parameters are appended to, so the previous step must yield
    // a URL string.
    String urlWithParam = UploadUtils.urlWithQuery(lastStepResponse, param);
    builder.url(urlWithParam);
    builder.post(body);

    return client.newCall(builder.build());
  }

  private Map<String, String> buildParam() {
    Map<String, String> param = new HashMap<>(16);
    param.put("uploadId", mTaskInfo.getUploadId());
    // With the merge profile disabled, the profile parameter is still sent, but as an empty value.
    if (mTaskInfo.isDisableMergeProfile()) {
      param.put("profile", "");
    } else {
      param.put("profile", mTaskInfo.getProfile());
    }

    // Resolution is added only when positive; zero or a negative value leaves the parameter out.
    if (mTaskInfo.getResolution() > 0) {
      param.put("resolution", mTaskInfo.getResolution() + "");
    }

    param.put("from", mTaskInfo.getFrom());
    param.put("biz_id", mTaskInfo.getBizId());
    param.put("output", "json");

    if (!TextUtils.isEmpty(mTaskInfo.mBiz)) {
      // the field biz is optional
      param.put("biz", mTaskInfo.mBiz);
    }
    return param;
  }

  @Override
  protected boolean parseResponse(String serverResult) throws JSONException {
    LogUtils.logInfo("Parse MergeChunkStep response: " + serverResult);
    JSONObject jsonObject = new JSONObject(serverResult);
    String responseKey = jsonObject.optString("key");
    // A missing or empty key keeps the key already stored in the task info; the method returns
    // true whenever the JSON parses.
    if (!TextUtils.isEmpty(responseKey)) {
      // update the server key
      mTaskInfo.setKey(responseKey);
    }
    return true;
  }

  @Override
  protected void onStepTaskSuccess(int resultCode) {
    super.onStepTaskSuccess(resultCode);
    // Success is reported with status 1, code 0 and an empty error.
    UpOSTask.forwardTracker.onMerge(UploadReportHelperKt
        .toReportMergeParams(mTaskInfo, 1, 0, ""));
  }

  @Override
  protected void onStepTaskFail(int resultCode, int code, String error) {
    super.onStepTaskFail(resultCode, code, error);
    UpOSTask.forwardTracker.onMerge(UploadReportHelperKt
        .toReportMergeParams(mTaskInfo, 0, code, error));
  }
}
