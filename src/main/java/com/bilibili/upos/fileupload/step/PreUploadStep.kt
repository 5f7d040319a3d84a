package com.bilibili.upos.fileupload.step

import com.bilibili.upos.fileupload.bean.FileUploadInfo
import com.bilibili.upos.fileupload.callback.IStepCallback
import com.bilibili.upos.videoupload.internal.request.UploadHttpManager
import com.bilibili.upos.videoupload.utils.LogUtils
import com.bilibili.upos.videoupload.utils.UploadUtils
import okhttp3.Call
import okhttp3.Request
import org.json.JSONObject

/**
 * Step 1 asks the provider's pre-upload endpoint (signed query) for the upload's auth, upos uri,
 * endpoints and put query, and stores them in the upload info.
 */
class PreUploadStep(uploadInfo: FileUploadInfo, stepCallback: IStepCallback) :
    AbstractUploadStep(uploadInfo, 1, stepCallback) {

    override fun newStepCall(url: String?): Call? {
        val provider = mUploadInfo.provider ?: return null
        val params = mutableMapOf(
            "name" to (mUploadInfo.fileName ?: ""),
            "size" to mUploadInfo.fileSize.toString(),
            "r" to "upos",
            "profile" to (mUploadInfo.profile ?: ""),
            "ssl" to "0",
            "version" to provider.versionName,
            "build" to provider.versionCode,
            "mobi_app" to provider.mobiApp,
            "appkey" to provider.appKey,
            "access_key" to provider.accessKey,
            "mid" to provider.mid.toString()
        )
        val request = Request.Builder().url(UploadUtils.urlWithQuery(provider.preUploadUrl(), provider.signQuery(params))).get().build()
        return UploadHttpManager.get(provider).okHttpClient.newCall(request)
    }

    override fun parseResponse(jsonData: String): Boolean {
        LogUtils.logInfo("PreUploadStep response=$jsonData")
        val json = JSONObject(jsonData)
        if (json.optInt("OK") != 1) return false
        mUploadInfo.auth = json.optString("auth")
        mUploadInfo.uposUri = json.optString("upos_uri")
        mUploadInfo.bizId = json.optString("biz_id")
        mUploadInfo.putQuery = json.optString("put_query")
        json.optInt("timeout").takeIf { it > 0 }?.let { mUploadInfo.timeOut = it }
        val endpoints = json.optJSONArray("endpoints")
        val all = listOf(json.optString("endpoint")) + (0 until (endpoints?.length() ?: 0)).map { endpoints!!.optString(it) }
        all.filter { it.isNotEmpty() }.distinct().forEach {
            mUploadInfo.addEndPoint(it)
            mUploadInfo.addUploadUrl(UploadUtils.uploadUrl(it, mUploadInfo.uposUri))
        }
        return !mUploadInfo.uposUri.isNullOrEmpty() && !mUploadInfo.isUploadUrlListEmpty()
    }
}
