/*
 * Performs step 2: it sends the file as a multipart form in a PUT request to the chosen upload
 * URL, with the auth header and the put query added. Bytes sent are mapped onto overall progress
 * between 10% and 100%. parseResponse logs the response body and always accepts it, so any
 * successful HTTP response completes the step, and AbstractUploadStep then reports uposUri as the
 * result.
 */
package com.bilibili.upos.fileupload.step

import com.bilibili.upos.fileupload.bean.FileUploadInfo
import com.bilibili.upos.fileupload.callback.IStepCallback
import com.bilibili.upos.fileupload.request.FileRequestBody
import com.bilibili.upos.videoupload.internal.request.UploadHttpManager
import com.bilibili.upos.videoupload.utils.LogUtils
import com.bilibili.upos.videoupload.utils.UploadUtils
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.TimeUnit

class FileUploadStep(uploadInfo: FileUploadInfo, stepCallback: IStepCallback) :
	AbstractUploadStep(uploadInfo, 2, stepCallback) {

	protected override fun newStepCall(url: String?): Call? {
		LogUtils.logDebug("FileUploadStep uploadUrl=$url")
		// Each null return in this method makes doStep end with result 6, reported as error 4.
		if (url.isNullOrEmpty()) {
			return null
		}

		// Copies the provider's client and sets a write timeout of timeOut seconds.
		val client = UploadHttpManager.get(mUploadInfo.provider)
			.newBuilder()
			.writeTimeout(mUploadInfo.timeOut.toLong(), TimeUnit.SECONDS)
			.build()
		val call: Call?
		var fileRequestBody: RequestBody? = null
		val request = Request.Builder()
		val type = "application/octet-stream".toMediaTypeOrNull()
		val path = mUploadInfo.filePath
		if (path.isNullOrEmpty()) {
			return null
		}
		val file = File(path)
		val fileBody = RequestBody.create(type, file)
		val requestBody = MultipartBody.Builder()
			.setType(MultipartBody.FORM)
			.addFormDataPart("file", file.name, fileBody)
			.build()

		// Upload takes the progress range after the 10% of the pre-upload step
		val progressListener = FileRequestBody.FileUploadProgressListener { currentLength, totalLength ->
			val percent = currentLength * 90 / totalLength
			// Reports progress only when the percent is a multiple of 5. For example, with 450 of
			// 1000 bytes sent, percent is 450 * 90 / 1000 = 40, which is reported as 50.
			if (percent % 5 == 0L) {
				callbackProgress(percent + 10.0f)

				LogUtils.logDebug("FileUploadStep 文件上传 = currentLength=$currentLength,totalLength=$totalLength,progress=$percent")
			}
		}

		fileRequestBody = FileRequestBody(requestBody, progressListener)

		val auth = mUploadInfo.auth
		if (auth.isNullOrEmpty()) {
			return null
		}
		val map = buildHeader(auth)
		val iterator = map.entries.iterator()
		while (iterator.hasNext()) {
			val next = iterator.next()
			request.addHeader(next.key, next.value)
		}

		val urlWithQuery = UploadUtils.urlWithQuery(url, mUploadInfo.putQuery)
		request.url(urlWithQuery)
		LogUtils.logInfo("signQuery=${mUploadInfo.putQuery},urlWithQuery=${urlWithQuery}")
		request.put(fileRequestBody)

		call = client.newCall(request.build())

		return call
	}

	private fun buildHeader(auth: String): HashMap<String, String> {
		val headers = HashMap<String, String>()
		headers["X-Upos-Auth"] = auth
		return headers
	}

	protected override fun parseResponse(jsonData: String): Boolean {
		LogUtils.logDebug("parseResponse jsonData=$jsonData")
		return true
	}
}
