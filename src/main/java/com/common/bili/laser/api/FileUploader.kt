/*
 * Defines a callback-based upload contract: enqueue takes a Context and file path, then reports
 * success with a Response, failure with an integer error, or pending.
 */
package com.common.bili.laser.api

import android.content.Context

interface FileUploader {
    class Request(
        val context: Context,
        val filePath: String
    ) {
        override fun toString(): String {
            return "Request(context=$context, filePath='$filePath')"
        }

    }

    fun enqueue(request: Request, callback: Callback)

    interface Callback {
        fun onSuccess(response: Response, resultFile: String?)
        fun onFailure(response: Response, error: Int)
        fun onPending()
    }

    /**
     * rawUri is nullable while url is not.
     */
    data class Response(val url: String, val rawUri: String?)
}
