/*
 * Runs one upload step as a blocking HTTP call with retries. It reports the outcome to the step
 * callback and the forward tracker, and on success it starts the next step on the same thread.
 * Subclasses build the request in newStepCall and judge the body in parseResponse. The base class
 * checks the file and network, picks the URL, retries and maps the result. Cancel sets a flag,
 * cancels the in-flight call and then walks down the chain.
 */
package com.bilibili.upos.fileupload.step

import android.util.Log
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.upos.fileupload.bean.FileUploadInfo
import com.bilibili.upos.fileupload.callback.IStepCallback
import com.bilibili.upos.videoupload.UpOSTask
import com.bilibili.upos.videoupload.utils.LogUtils
import com.bilibili.upos.videoupload.utils.toReportCommonParams
import okhttp3.Call
import org.json.JSONException
import java.io.File
import java.io.IOException

abstract class AbstractUploadStep(
    fileUploadInfo: FileUploadInfo,
    step: Int,
    stepCallback: IStepCallback
) :
    IUploadStep {

    protected val mUploadInfo: FileUploadInfo = fileUploadInfo
    private val mStepCallback: IStepCallback = stepCallback
    private val mStep: Int = step
    private var mCall: Call? = null
    /**
     * Set by cancel, possibly from another thread, and read by doStep just before it executes the
     * call.
     */
    @Volatile
    private var mCancelStep: Boolean = false
    private var mNextStep: IUploadStep? = null

    override fun start() {
        LogUtils.logInfo(Thread.currentThread().toString() + " start step=$mStep")
        // preCheck has already reported its own failure, so start simply stops here.
        if (!preCheck()) {
            return
        }
        uploadStepResult(doStep())
    }

    // Maps the result of doStep() to the error code reported to the callback
    private fun uploadStepResult(result: Int) {
        // Maps each doStep result to an error code: result 3 (offline) becomes error 1, result 5
        // (no URL, rejected body or a final server error) becomes error 3, and result 6 (no call
        // or retries used up) becomes error 4. Result 1, a cancel, matches no branch, so a
        // cancelled step reports nothing.
        when (result) {
            0 -> {
                callbackSuccess(mStep)
                // Runs the next step synchronously, so start returns only after the rest of the
                // chain has finished.
                startNextStep()
            }

            3 -> {
                callbackError(1)
            }
            4 -> {
                callbackError(2)
            }
            5 -> {
                callbackError(3)
            }
            6 -> {
                callbackError(4)
            }
        }
    }

    private fun startNextStep() {
        mNextStep?.start()
    }

    /**
     * Makes up to 11 attempts, with retryCount running from 0 to 10, and pauses 300 ms after each
     * failed attempt. Step 1 sends no URL, and every other step needs at least one upload URL.
     */
    private fun doStep(): Int {
        var retryCount = 0
        do {
            var needRetry = false
            if (retryCount != 0) {
                LogUtils.logError("Retry step=$mStep,retryCount=$retryCount" + "," + mUploadInfo.getSimpleInfo())
            }
            val uploadUrl: String?
            if (mStep == 1) {
                uploadUrl = null
            } else {
                if (mUploadInfo.isUploadUrlListEmpty()) {
                    LogUtils.logError("Upload url is empty!!")
                    return 5
                }
                // Attempts 0 and 1 and every odd retry reuse the current URL, and retries 2, 4, 6,
                // 8 and 10 advance to the next one. With three URLs and the index starting at 0,
                // attempts 0 to 3 use the first URL, 4 and 5 the second and 6 and 7 the third, and
                // attempt 8 wraps back to the first.
                uploadUrl = if (retryCount < 2 || retryCount % 2 != 0) {
                    mUploadInfo.getUploadUrl()
                } else {
                    mUploadInfo.nextUploadUrl()
                }
            }

            // A null call, for example from FileUploadStep when its URL, file path or auth is
            // empty, ends the step with result 6 and no retry.
            mCall = newStepCall(uploadUrl) ?: return 6
            // Checked only after mCall is assigned, so a cancel that arrives later still reaches
            // this call through cancelStep.
            synchronized(this) {
                if (mCancelStep) return 1
            }

            try {
                val response = mCall!!.execute()
                val responseBody = response.body
                if (response.isSuccessful && responseBody != null) {
                    return if (!parseResponse(responseBody.string())) {
                        5
                    } else {
                        0
                    }
                }

                LogUtils.logError("Step =$mStep, server error!!!   code: ${response.code} , msg: ${response.message} ,${mUploadInfo.getSimpleInfo()}")
                response.close()
                // A non-successful HTTP status is retried, except on the last attempt, which ends
                // with result 5.
                if (retryCount == 10) {
                    return 5
                }
            } catch (e: IOException) {
                // Network loss is tested before cancellation, so a call that is cancelled while
                // offline yields result 3.
                val status = ConnectivityMonitor.getInstance().isNetworkActive
                if (!status) {
                    LogUtils.logError("No net during step $mStep")
                    return 3
                }
                if (mCall?.isCanceled() == true) {
                    LogUtils.logError("Step $mStep is canceled")
                    return 1
                }
                LogUtils.logError("Step $mStep,${mUploadInfo.getSimpleInfo()} , ioexception: " + Log.getStackTraceString(e))
                needRetry = true
            } catch (e: IllegalStateException) {
                needRetry = true

            } catch (e: JSONException) {
                LogUtils.logError("Step $mStep, parse response data exception: " + Log.getStackTraceString(e) + ", " + mUploadInfo.getSimpleInfo())
                needRetry = true
            } catch (e: Exception) {
                LogUtils.logError("Step $mStep exception: " + Log.getStackTraceString(e))
                needRetry = true
            }

            if (needRetry && retryCount == 10) {
                return 6
            }

            try {
                Thread.sleep(300)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        } while (++retryCount <= 10)
        return 6
    }

    protected abstract fun newStepCall(url: String?): Call?

    @Throws(JSONException::class)
    protected abstract fun parseResponse(jsonData: String): Boolean

    override fun cancel() {
        if (mCancelStep) return
        cancelStep()
        cancelNextStep()
    }

    private fun cancelNextStep() {
        val nextStep = getNextStep()
        nextStep?.cancel()
    }

    private fun cancelStep() {
        mCancelStep = true
        mCall?.cancel() // cancel request
    }

    /**
     * A missing path, a missing file or a zero size reports error 2, and no network reports error
     * 1. Each failure also goes to the tracker.
     */
    private fun preCheck(): Boolean {
        if (mUploadInfo.filePath.isNullOrEmpty()) {
            LogUtils.logError("Upload preCheck:filePath.isEmpty！！！")
            callbackError(2)
            return false
        }
        val file = File(mUploadInfo.filePath!!)
        if (!file.exists()) {
            LogUtils.logError("Upload preCheck:！file.exists！！！")
            callbackError(2)
            return false
        }
        if (mUploadInfo.fileSize == 0L) {
            LogUtils.logError("Upload preCheck:fileSize = 0！！！")
            callbackError(2)
            return false
        }

        val networkActive = ConnectivityMonitor.getInstance().isNetworkActive
        if (!networkActive) {
            LogUtils.logError("Upload preCheck: no net!!!")
            callbackError(1)
            return false
        }
        return true
    }

    override fun setNextStep(nextStep: IUploadStep?): IUploadStep? {
        this.mNextStep = nextStep
        return mNextStep
    }

    override fun getNextStep(): IUploadStep? {
        return mNextStep
    }

    private fun callbackError(errorCode: Int) {
        mStepCallback.onFail(mStep, errorCode)
        // Failures are reported with status 0. Only steps 1 and 2 have a tracker event; any other
        // step reaches only the step callback.
        val uploadResultInfo = mUploadInfo.toReportCommonParams(0, errorCode)
        when (mStep) {
            1 -> {
                UpOSTask.forwardTracker.onPreUpload(uploadResultInfo)
            }
            2 -> {
                UpOSTask.forwardTracker.onMerge(uploadResultInfo)
            }
        }
    }

    private fun callbackSuccess(step: Int) {
        val uploadResultInfo = mUploadInfo.toReportCommonParams(1, error = 0)
        when (step) {
            1 -> {
                // Pre-upload success counts as the first 10% of overall progress, and
                // FileUploadStep maps its bytes onto the remaining 90%.
                callbackProgress(10.0f)
                mStepCallback.onSuccess(step, "")
                UpOSTask.forwardTracker.onPreUpload(uploadResultInfo)
            }
            2 -> {
                mStepCallback.onSuccess(step, mUploadInfo.uposUri)
                UpOSTask.forwardTracker.onMerge(uploadResultInfo)
            }
            else -> {
                LogUtils.logError("callbackSuccess error unknown step =" + step)
            }
        }
    }

    protected fun callbackProgress(process: Float) {
        mStepCallback.onProgress(process)
    }


}
