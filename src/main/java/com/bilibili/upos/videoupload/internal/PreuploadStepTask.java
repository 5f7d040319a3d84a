package com.bilibili.upos.videoupload.internal;

import android.content.Context;
import android.text.TextUtils;

import com.bilibili.upos.videoupload.UpOSTask;
import com.bilibili.upos.videoupload.UploadProvider;
import com.bilibili.upos.videoupload.UploadTaskInfo;
import com.bilibili.upos.videoupload.utils.LogUtils;
import com.bilibili.upos.videoupload.utils.UploadReportHelperKt;
import com.bilibili.upos.videoupload.utils.UploadUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pre-upload: asks the provider's pre-upload endpoint (signed query) where and how to upload the
 * file, and stores auth, upos uri, endpoints, upload urls and chunk settings in the task info.
 */
public class PreuploadStepTask extends AbstractStepTask {

    public PreuploadStepTask(Context context, UploadTaskInfo taskInfo) {
        super(context, 1, taskInfo);
    }

    protected Map<String, String> buildParam() {
        UploadProvider provider = mTaskInfo.uploadProvider;
        Map<String, String> param = new HashMap<>(16);
        param.put("name", mTaskInfo.getFileName());
        param.put("size", String.valueOf(mTaskInfo.getFileLength()));
        param.put("r", "upos");
        param.put("profile", mTaskInfo.getProfile());
        param.put("ssl", "0");
        param.put("version", provider.getVersionName());
        param.put("build", provider.getVersionCode());
        param.put("mobi_app", provider.getMobiApp());
        param.put("appkey", provider.getAppKey());
        param.put("access_key", provider.getAccessKey());
        param.put("mid", String.valueOf(provider.getMid()));
        return param;
    }

    @Override
    protected Call newStepCall(String url) {
        Request.Builder builder = new Request.Builder();
        UploadUtils.addHeaderForRequest(builder, buildHeader());
        builder.url(UploadUtils.urlWithQuery(url, mTaskInfo.uploadProvider.signQuery(buildParam())));
        return getUploadHttpManager().getOkHttpClient().newCall(builder.get().build());
    }

    @Override
    protected boolean parseResponse(String serverResult) throws JSONException {
        LogUtils.logInfo("Parse PreuploadStep response: " + serverResult);
        JSONObject json = new JSONObject(serverResult);
        if (json.optInt("OK") != 1) {
            return false;
        }
        mTaskInfo.setAuth(json.optString("auth"));
        mTaskInfo.setUposUri(json.optString("upos_uri"));
        mTaskInfo.setBizId(json.optString("biz_id"));
        mTaskInfo.setChunkSize(json.optInt("chunk_size"));
        mTaskInfo.setThreads(json.optInt("threads"));
        mTaskInfo.setChunkTimeout(json.optInt("timeout"));
        mTaskInfo.setChunkRetryNum(json.optInt("chunk_retry"));
        mTaskInfo.setChunkRetryDelay(json.optInt("chunk_retry_delay"));
        mTaskInfo.addEndpoint(json.optString("endpoint"));
        JSONArray endpoints = json.optJSONArray("endpoints");
        for (int i = 0; endpoints != null && i < endpoints.length(); i++) {
            mTaskInfo.addEndpoint(endpoints.optString(i));
        }
        for (String endpoint : mTaskInfo.getEndpointList()) {
            mTaskInfo.addUploadUrl(UploadUtils.uploadUrl(endpoint, mTaskInfo.getUposUri()));
        }
        return !TextUtils.isEmpty(mTaskInfo.getUposUri()) && !mTaskInfo.isUploadUrlListEmpty();
    }

    @Override
    protected void onStepTaskSuccess(int resultCode) {
        super.onStepTaskSuccess(resultCode);
        UpOSTask.forwardTracker.onPreUpload(UploadReportHelperKt.toReportPreUploadParams(mTaskInfo, 1, 0));
    }

    @Override
    protected void onStepTaskFail(int resultCode, int code, String error) {
        super.onStepTaskFail(resultCode, code, error);
        UpOSTask.forwardTracker.onPreUpload(UploadReportHelperKt.toReportPreUploadParams(mTaskInfo, 0, code, error));
    }
}
