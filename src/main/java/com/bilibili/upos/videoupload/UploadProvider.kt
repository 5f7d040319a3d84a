/*
 * Supplies the uploader with credentials, version info, user id, query signing and an executor.
 */
package com.bilibili.upos.videoupload

import java.util.concurrent.ExecutorService

interface UploadProvider {
    val accessKey: String
    val appKey: String
    val mobiApp: String
    val versionName: String
    val versionCode: String
    val isFreeData: Boolean
    val mid: Long

    fun signQuery(params: MutableMap<String, String>): String

    fun threadPoolExecutor():ExecutorService

    /**
     * Default pre-upload endpoint; implementers may override it.
     */
    fun preUploadUrl(): String {
        return "https://member.example/preupload"
    }
}
