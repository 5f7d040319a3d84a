/*
 * Holds the settings and state of one file upload: the file's location and size, the server auth
 * and put query, a timeout, and a list of upload URLs. The URLs are walked round-robin through one
 * shared index. getUploadUrl reads the URL at the current index, and nextUploadUrl advances the
 * index first, so that a retry can move to another host.
 */
package com.bilibili.upos.fileupload.bean

import com.bilibili.upos.videoupload.UploadProvider
import java.util.UUID

class FileUploadInfo {
    var provider :UploadProvider? = null
    var bizId: String ? = null
    var taskId: String = ""
    var filePath: String ?= null
    var fileName: String ?= null
    var fileSize: Long = 0
    var uposUri: String?= null
    var putQuery: String?= null
    var auth: String?= null
    var netTypeDetail: Int = 0
    var profile: String?= null
    private val mEndPointList = arrayListOf<String>()
    private val mUploadUrlList = arrayListOf<String>()
    /**
     * Read by getUploadUrl and advanced only by nextUploadUrl; the index only grows, and the
     * modulo keeps each lookup in range.
     */
    var mEndpointIndex = 0
    var timeOut: Int = 9000

    fun addEndPoint(endPoint: String) {
        mEndPointList.add(endPoint)
    }

    fun addUploadUrl(uploadUrl: String) {
        mUploadUrlList.add(uploadUrl)
    }

    @Synchronized
    fun isUploadUrlListEmpty(): Boolean {
        return mUploadUrlList.isEmpty()
    }

    fun nextUploadUrl(): String {
        if (mUploadUrlList.isEmpty()) return ""
        val size = mUploadUrlList.size
        // Increments before indexing: with two URLs and index 0 this returns the second URL and
        // leaves the index at 1, and the next call returns the first URL.
        return mUploadUrlList[(++mEndpointIndex) % size]
    }

    fun getUploadUrl(): String {
        val size = mUploadUrlList.size
        if (size == 0) return ""
        return mUploadUrlList[(mEndpointIndex) % size]
    }

    fun getSimpleInfo(): String {
        return "UploadInfo:{taskId=$taskId, filePath=$filePath" +
                " , fileSize=$fileSize, uposUri=$uposUri" +
                " }"
    }

    fun generateId(): String {
        return UUID.randomUUID().toString()
    }
}
