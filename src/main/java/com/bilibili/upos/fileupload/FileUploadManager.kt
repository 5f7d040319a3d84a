/*
 * Caps concurrent file uploads at MAX_LIMIT (3). addUploadTask either starts a task on its
 * provider's executor or queues it in a first-in, first-out waiting list. Every finished, failed
 * or cancelled task comes back through finishTask, which frees its slot and promotes waiting
 * tasks. All methods synchronize on the single instance, so both lists change only under that
 * lock.
 */
package com.bilibili.upos.fileupload

import com.bilibili.upos.videoupload.UploadProvider
import com.bilibili.upos.videoupload.utils.LogUtils
import java.util.concurrent.ExecutorService

class FileUploadManager private constructor() {

    companion object {
        private const val MAX_LIMIT = 3

        val instance: FileUploadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FileUploadManager()
        }
    }

    private val runningList = mutableListOf<FileUploadTask>()

    private val waitingList = mutableListOf<FileUploadTask>()

    private var mExService : ExecutorService? = null

    @Synchronized
    fun addUploadTask(uploadTask: FileUploadTask) {
        if (runningList.size >= MAX_LIMIT) {
            waitingList.add(uploadTask)
        } else {
            submitTask(uploadTask)
        }
    }

    @Synchronized
    private fun submitTask(uploadTask: FileUploadTask) {
        runningList.add(uploadTask)
        // This requires fileUploadInfo and its provider to be non-null, which Builder.build
        // ensures for any task it returns.
        getExeService(uploadTask.fileUploadInfo!!.provider!!).submit { uploadTask.runTask() }
    }

    @Synchronized
    private fun getExeService(uploadProvider: UploadProvider): ExecutorService {
        return uploadProvider.threadPoolExecutor()
    }

    @Synchronized
    fun cancelUploadTask(uploadTask: FileUploadTask) {
        // A waiting task is simply dropped from the queue. Only a submitted task gets cancelTask
        // run on its executor, which later calls finishTask to free the slot.
        if (waitingList.contains(uploadTask)) {
            waitingList.remove(uploadTask)
        } else {
            getExeService(uploadTask.fileUploadInfo!!.provider!!).submit { uploadTask.cancelTask() }
        }
    }

    @Synchronized
    fun finishTask(uploadTask: FileUploadTask) {
        LogUtils.logInfo("finishTask remove=${runningList.remove(uploadTask)}")
        promoteCalls()
    }

    @Synchronized
    private fun promoteCalls() {
        if (runningList.size >= MAX_LIMIT) {
            LogUtils.logError("promoteCalls fail size=${runningList.size}")
            return
        } else if (waitingList.isEmpty()) {
            LogUtils.logError("promoteCalls fail waitingList.isEmpty()")
            return
        } else {
            // Free slots are filled in arrival order. With 2 running and 4 waiting, one task is
            // submitted, running reaches 3 and the loop stops with 3 still waiting.
            while (waitingList.size > 0) {
                submitTask(waitingList.removeAt(0))
                if (runningList.size >= MAX_LIMIT) {
                    LogUtils.logError("promoteCalls fail waitingList.isEmpty()")
                    break
                }
            }
        }
        LogUtils.logInfo("promoteCalls end ${waitingList.size}")
    }

}
