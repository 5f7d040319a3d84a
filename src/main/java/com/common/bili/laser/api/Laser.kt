/*
 * The upload service contract: upload sends a local Request, and onReceived handles a
 * RemoteRequest that carries a task and action data. Both report through Callback with a code and
 * either a URL or a message. Action lists files and runs a task, and Reporter sends a report with
 * an optional OkHttp callback.
 */
package com.common.bili.laser.api

import java.io.File
import java.io.IOException

interface Laser {
    fun upload(request: Request, callback: Callback)

    fun onReceived(request: RemoteRequest, callback: Callback)

    fun getReporter(): Reporter

    fun getConfigTaskIds(): List<String>

    companion object {
        const val UPLOAD_ENDPOINT = "//upload-office.example"
    }

    interface Action {
        fun getUploadFiles(): List<File>

        /**
         * This is declared for Java callers, who must handle IOException.
         */
        @Throws(IOException::class)
        fun doAction(taskId: String, params: Map<String, Any>): String
    }

    /**
     * Tag, type and attaches are passed up to Request, so a RemoteRequest can be used wherever a
     * Request is expected.
     */
    open class RemoteRequest @JvmOverloads constructor(
        val taskSource: Int,
        val date: String? = "",
        val taskid: String? = "",
        val actionName: String? = null,
        val actionParams: String? = null,
        attaches: List<File>? = null,
        type: String? = null,
        tag: String? = null
    ) : Request(tag, type, attaches)

    open class Request @JvmOverloads constructor(
        val tag: String? = null,
        val type: String? = null,
        val attaches: List<File>? = null
    )

    interface Callback {
        fun onSuccess(code: Int, url: String)
        fun onFailed(errorCode: Int, msg: String)
    }

    interface Reporter {
        /**
         * The callback defaults to null, so Kotlin callers may omit it.
         */
        fun doFawkesReport(request: Request, callback: okhttp3.Callback? = null)

        open class Request(
            val appKey: String,
            val accessKey: String,
            val buvid: String,
            val url: String
        )
    }
}
