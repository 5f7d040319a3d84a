/*
 * Runs one file upload as a task that FileUploadManager schedules: runTask asks UploadStepFactory
 * for a step, and the step reports back through the IStepCallback methods. Those reports are
 * turned into listener calls posted to the main looper. Failure, cancel and final success each
 * notify the listeners, clear them and call FileUploadManager.finishTask, so the slot is freed
 * exactly when a terminal event is delivered. Tasks come only from Builder, whose build returns
 * null for incomplete input.
 */
package com.bilibili.upos.fileupload

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.bilibili.upos.fileupload.bean.FileUploadInfo
import com.bilibili.upos.fileupload.callback.FileUploadCallback
import com.bilibili.upos.fileupload.callback.IStepCallback
import com.bilibili.upos.fileupload.factory.UploadStepFactory
import com.bilibili.upos.fileupload.step.IUploadStep
import com.bilibili.upos.videoupload.UploadProvider
import com.bilibili.upos.videoupload.utils.LogUtils
import com.bilibili.upos.videoupload.utils.UploadUtils

class FileUploadTask private constructor(builder: FileUploadTask.Builder) : IStepCallback {
    var fileUploadInfo: FileUploadInfo? = null
        private set
    /**
     * Guarded by this task's monitor: add and remove are synchronized, and each posted dispatch
     * iterates the list inside synchronized(this), so the listeners cannot change mid-dispatch.
     */
    private val mCallbacks: MutableList<FileUploadCallback>

    /**
     * Bound to the main looper, so listeners always run on the main thread whatever thread the
     * step reports from.
     */
    private val mMainHandler: Handler

    private val mBuilder: Builder

    private var mUploadStep : IUploadStep? = null

    /**
     * startTime is set on each runTask and feeds the elapsed times in the terminal logs.
     * lastStartTime is reset when step 1 succeeds.
     */
    private var startTime: Long = 0
    private var lastStartTime: Long = 0
    fun runTask() {
        startTime = SystemClock.elapsedRealtime()
        lastStartTime = startTime
        // With no info, this reports step 1 with error 2, which ends the task through the normal
        // failure path and frees its manager slot.
        fileUploadInfo?.run {
            runTaskImpl(this)
        }?: run {
            // step 1 (pre_upload), error 2 (file_not_exist)
            callbackUploadFail(fileUploadInfo, 1, 2)
        }
    }

    private fun runTaskImpl(fileUploadInfo: FileUploadInfo) {
        callbackUploadStart(fileUploadInfo)
        mUploadStep = UploadStepFactory.createNormalUploadStep(fileUploadInfo, this)
        mUploadStep!!.start()
    }

    /**
     * The step is stopped only if runTask created one. The cancel callback is posted either way
     * and ends the task.
     */
    fun cancelTask() {
        mUploadStep?.run {
            cancel()
        }
        callbackUploadCancel(fileUploadInfo)
    }

    private fun createUploadInfo(builder: Builder): FileUploadInfo? {
        var fileUploadInfo: FileUploadInfo? = null
        // This stays null for an empty path. The id is generated only after path, profile, size
        // and name are filled in.
        if (!TextUtils.isEmpty(builder.filePath)) {
            fileUploadInfo = FileUploadInfo()
            fileUploadInfo.filePath = builder.filePath
            fileUploadInfo.profile = builder.getProfile()
            fileUploadInfo.fileSize = UploadUtils.getFileLength(builder.filePath)
            fileUploadInfo.fileName = UploadUtils.getFileName(builder.filePath)
            fileUploadInfo.taskId = fileUploadInfo.generateId()
            fileUploadInfo.provider = builder.uploadProvider
        }
        return fileUploadInfo
    }

    init {
        mCallbacks = mutableListOf()
        mBuilder = builder
        fileUploadInfo = createUploadInfo(builder)
        mMainHandler = Handler(Looper.getMainLooper())
    }

    @Synchronized
    fun addUploadCallback(uploadCallback: FileUploadCallback) {
        if (!mCallbacks.contains(uploadCallback)) {
            mCallbacks.add(uploadCallback)
        }
    }

    @Synchronized
    fun removeUploadCallback(uploadCallback: FileUploadCallback) {
        mCallbacks.remove(uploadCallback)
    }

    @Synchronized
    private fun clearCallbacks() {
        mCallbacks.clear()
    }

    override fun onProgress(progress: Float) {
        fileUploadInfo?.run {
            callbackUploadProgress(this, progress)
        }
    }

    /**
     * Step 1 only resets lastStartTime. Step 2 ends the task: a non-empty resultFile becomes
     * onSuccess, while an empty or null one becomes a failure with error 4. Any other step is just
     * logged.
     */
    override fun onSuccess(step: Int, resultFile: String?) {
        callbackUploadSuccessForReport(step, fileUploadInfo)
        // step 2 is the final file put
        if (step == 2) {
            fileUploadInfo?.run {
                return if (TextUtils.isEmpty(resultFile)) {
                    // error 4 (inner_fail)
                    callbackUploadFail(fileUploadInfo, step, 4)
                } else callbackUploadSuccess(step, this, resultFile!!)
            }
        } else {
            LogUtils.logError("onSuccess step=$step")
        }
    }

    override fun onFail(step: Int, errorCode: Int) {
        // The step's error code is passed through unchanged, and nothing is reported when
        // fileUploadInfo is null.
        fileUploadInfo?.run {
            return callbackUploadFail(fileUploadInfo, step, errorCode)
        }
    }

    private fun callbackUploadStart(fileUploadInfo: FileUploadInfo) {
        mMainHandler.post {
            synchronized(this@FileUploadTask) {
                for (callback in mCallbacks) {
                    callback.onStart(fileUploadInfo)
                }
            }
        }
    }

    /**
     * This is a terminal event. Clearing the listeners after notifying them keeps any later event
     * from reaching them. finishTask runs on the main thread while this task's lock is held, so it
     * may submit waiting tasks from there.
     */
    private fun callbackUploadFail(fileUploadInfo: FileUploadInfo?, step: Int, errorCode: Int) {
        mMainHandler.post {
            synchronized(this@FileUploadTask) {
                for (callback in mCallbacks) {
                    callback.onFail(fileUploadInfo, errorCode)
                }
                clearCallbacks()
                LogUtils.logInfo("reportFileUploadResult stepString=${getStepString(step)},errorMsg=${getErrorMsg(errorCode)},cosTime=${SystemClock.elapsedRealtime() - startTime}")
                FileUploadManager.instance.finishTask(this)
            }
        }
    }

    /**
     * This is not terminal, so listeners stay registered and the manager is not told.
     */
    private fun callbackUploadProgress(fileUploadInfo: FileUploadInfo, progress: Float) {
        mMainHandler.post {
            synchronized(this@FileUploadTask) {
                for (callback in mCallbacks) {
                    callback.onProgress(fileUploadInfo, progress)
                }
            }
        }
    }

    /**
     * This ends the task with the same steps as a failure, but logs a fixed step and message.
     */
    private fun callbackUploadCancel(fileUploadInfo: FileUploadInfo?) {
        mMainHandler.post {
            synchronized(this@FileUploadTask) {
                for (callback in mCallbacks) {
                    callback.onCancel(fileUploadInfo)
                }
                clearCallbacks()
                LogUtils.logInfo("callbackUploadCancel stepString=0,errorMsg=cancel,cosTime=${SystemClock.elapsedRealtime() - (startTime)}")
                FileUploadManager.instance.finishTask(this)
            }
        }
    }

    private fun callbackUploadSuccess(step: Int, fileUploadInfo: FileUploadInfo, resultFile: String) {
        mMainHandler.post {
            synchronized(this@FileUploadTask) {
                for (callback in mCallbacks) {
                    callback.onSuccess(fileUploadInfo, resultFile)
                }
                clearCallbacks()
                LogUtils.logInfo("callbackUploadSuccess time=${SystemClock.elapsedRealtime() - startTime},${startTime},${SystemClock.elapsedRealtime()}")
                FileUploadManager.instance.finishTask(this)
            }
        }
    }

    private fun callbackUploadSuccessForReport(step: Int, fileUploadInfo: FileUploadInfo?) {
        if (step == 1) {
            lastStartTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Maps error codes to names for the log. Any other code, such as 0 or 5, logs an empty
     * message.
     */
    private fun getErrorMsg(errorCode: Int): String {
        return when (errorCode) {
            1 -> "no_net"
            2 -> "file_not_exist"
            3 -> "server_fail"
            4 -> "inner_fail"
            else -> ""
        }
    }

    /**
     * Only step 1 is pre_upload; any other value, such as 2 or 3, is labelled file_put.
     */
    private fun getStepString(step: Int): String {
        return if (step == 1) {
            "pre_upload"
        } else "file_put"
    }

    /**
     * build returns null unless the profile and path are non-empty and a provider is set. So every
     * task it returns has a non-null fileUploadInfo with a provider, as FileUploadManager
     * requires.
     */
    class Builder {
        private var mProfile = ""
        private var mFilePath = ""
        var uploadProvider: UploadProvider? = null

        fun setProfile(profile: String): Builder {
            mProfile = profile
            return this
        }

        fun setFilePath(filePath: String): Builder {
            mFilePath = filePath
            return this
        }

        fun setUploadProvider_2(uploadProvider: UploadProvider): Builder {
            this.uploadProvider = uploadProvider
            return this
        }

        fun build(): FileUploadTask? {
            var fileUploadTask: FileUploadTask? = null
            if (!TextUtils.isEmpty(mProfile) && !TextUtils.isEmpty(mFilePath) && uploadProvider != null) {
                fileUploadTask = FileUploadTask(this@Builder)
            }
            return fileUploadTask
        }

        val filePath: String
            get() = mFilePath

        fun getProfile(): String {
            return mProfile
        }
    }


}
