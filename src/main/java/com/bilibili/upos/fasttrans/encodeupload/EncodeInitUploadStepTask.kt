/*
 * Builds the init-upload request for encoded uploads. newStepCall appends the query from
 * buildParam to the step URL, adds the headers from buildHeader, and returns an OkHttp POST call
 * with an empty body that has not been executed yet. The query is read from the task's profile,
 * bizId, metaUrl, fileLength and chunkSize, so those fields must be set before the call is built.
 */
package com.bilibili.upos.fasttrans.encodeupload

import android.content.Context

import com.bilibili.upos.videoupload.UploadTaskInfo
import com.bilibili.upos.videoupload.internal.InitUploadStepTask
import com.bilibili.upos.videoupload.utils.UploadUtils

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class EncodeInitUploadStepTask(context:Context,taskInfo:UploadTaskInfo):InitUploadStepTask(context,taskInfo) {
    override fun newStepCall(url: String?): Call? {
        val okHttpClient = uploadHttpManager.okHttpClient
        val requestBuilder = Request.Builder()
        val requestBody: RequestBody = RequestBody.create(null, "")
         UploadUtils.addHeaderForRequest(requestBuilder, buildHeader())
        requestBuilder.url(UploadUtils.urlWithQuery(url, buildParam()))
        requestBuilder.post(requestBody)
        return okHttpClient.newCall(requestBuilder.build())
    }

     private fun buildParam(): MutableMap<String, String> {
        // A LinkedHashMap keeps the query parameters in the order they are inserted below.
        val param:MutableMap<String,String> = LinkedHashMap()
        // A null profile, bizId or metaUrl is sent as an empty parameter instead of being left out
        // of the query.
        param["profile"] = mTaskInfo.profile?:""
        param["biz_id"] = mTaskInfo.bizId?:""
        param["output"] = "json"
        param["uploads"] = ""
        param["meta_upos_uri"] = mTaskInfo.metaUrl ?: ""
        param["filesize"] = mTaskInfo.fileLength.toString()
        param["partsize"] = mTaskInfo.chunkSize.toString()
        return param
    }

}
