/*
 * Per-step listener; success and failure carry the step number.
 */
package com.bilibili.upos.fileupload.callback

interface IStepCallback  {

    fun onProgress(progress: Float)

    fun onSuccess(step: Int, resultFile: String?)

    fun onFail(step: Int, errorCode: Int)
}
