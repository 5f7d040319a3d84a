/*
 * Runs a feedback log upload so that at most one is active at a time across all instances. Each
 * run first adds its request's callback to a shared set, then claims the shared pending flag. A
 * run that finds the flag already claimed returns, and its callback is answered by the active run.
 * The active run tracks the start, sends a feedback report, reads the task id from the reply and
 * hands a LaserUploadTask to the Bolts background executor. Each failure path here and each upload
 * result clears the flag, then notifies and empties the shared callback set.
 */
package com.common.bili.laser.internal

import bolts.Task

import com.common.bili.laser.api.LaserReport
import com.common.bili.laser.api.TriggerRequest
import com.common.bili.laser.api.track.generateUuid
import com.common.bili.laser.api.track.LaserTrack
import com.common.bili.laser.model.LaserBody

import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

private const val TAG = "FawkesLaser.FeedbackUploadTask"

internal class FeedbackUploadTask(private val mRequest: TriggerRequest) : Runnable {

    override fun run() {
        // Registration comes before the pending check so that a request arriving during an active
        // upload still receives that upload's result; being a set, the same callback instance is
        // queued only once.
        mRequest.laserUposCallback?.let {
            synchronized(sTaskCallbacks) {
                sTaskCallbacks.add(it)
            }
        }

        // getAndSet returns the previous value, so true means another run owns the upload and this
        // one only waits through its queued callback.
        if (sTaskPending.getAndSet(true)) {
            Logger.i(TAG, "Feedback upload task is pending!")
            return
        }
        // The same uuid ties this start event to the upload task built in execute.
        val uuid = generateUuid()
        LaserTrack.track(
            LaserTrack.TrackParams(
                taskUuid = uuid,
                taskId = "0",
                laserType = 0,
                taskSource = 0,
                status = 1,
                extra = mutableMapOf(
                    "task_from" to (mRequest.taskFrom ?: ""),
                    "task_type" to (mRequest.taskType ?: "")
                )
            )
        )
        // Task id 0 is sent in this report; the id used for the upload is read from the report's
        // reply in execute.
        val params = LaserReport.FawkesReportParams()
        params.setFawkesAppKey(AppConfigSupplier.getFawkesAppKey())
        params.setMid(mRequest.mid)
        params.setAccessKey(mRequest.accesskey)
        params.setBuvid(mRequest.buvid)
        params.setTaskId(0)
        params.setStatus(4)
        params.setStatusMsg("收到任务")
        params.setUrl("")
        params.setTaskType(mRequest.taskType)
        // Only a non-empty success response reaches execute; any earlier failure resets
        // sTaskPending and notifies the queued callbacks.
        LaserReport().doFeedbackReport(params, object : LaserCallback() {
            override fun onError(t: Throwable?) {
                Logger.e(TAG, "doUpload/onError: $t")
                finishWithFailure(t?.toString())
            }

            override fun onSuccess(response: String?) {
                Logger.i(TAG, "doUpload/onSuccess: response = $response")
                if (response.isNullOrEmpty()) {
                    Logger.w(TAG, "doUpload response is empty")
                    finishWithFailure("doUpload response is empty")
                    return
                }
                execute(uuid, response)
            }
        })
    }

    private fun execute(taskUuid: String, response: String) {
        // A JSONException and a reply without a data object both end in the elvis branch, which
        // fails the queued callbacks and stops.
        val data = try {
            JSONObject(response).optJSONObject("data")
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        } ?: run {
            finishWithFailure("doUpload response has no data")
            return
        }

        // optInt returns 0 when task_id is missing or not numeric, so such a reply uploads with
        // task id "0".
        val taskId = data.optInt("task_id").toString()
        val startTime = System.currentTimeMillis()
        // The upload runs off this thread, and the builder's callbacks below are what release the
        // pending flag once it ends.
        Task.BACKGROUND_EXECUTOR.execute(LaserUploadTask.TaskWrapper(
            LaserUploadTask.Builder().apply {
                uuid(taskUuid)
                laserType(0)
                laserBody(
                    LaserBody().apply {
                        date = mRequest.date
                        this.taskid = taskId
                    }
                )
                startTime(startTime)
                taskSource(0)
                mid(mRequest.mid)
                accessKey(mRequest.accesskey)
                buvid(mRequest.buvid)
                attaches(mRequest.attaches)
                taskFrom(mRequest.taskFrom)
                taskType(mRequest.taskType)
                callback(object : LaserUposCallback {
                    override fun onSuccess(code: Int, url: String?) {
                        // The result code and url go unchanged to every queued callback, then the
                        // set is emptied so the next upload starts with no listeners.
                        sTaskPending.getAndSet(false)
                        synchronized(sTaskCallbacks) {
                            sTaskCallbacks.forEach { callback ->
                                callback.onSuccess(code, url)
                            }
                            sTaskCallbacks.clear()
                        }
                    }

                    override fun onFailed(errorCode: Int, msg: String?) {
                        sTaskPending.getAndSet(false)
                        synchronized(sTaskCallbacks) {
                            sTaskCallbacks.forEach { callback ->
                                callback.onFailed(errorCode, msg)
                            }
                            sTaskCallbacks.clear()
                        }
                    }
                })
                ignoreLogFiles(mRequest.isIgnoreLogFiles)
            }.build())
        )
    }

    /**
     * Shared failure exit for the report and parse steps: code -1 plus the message goes to all
     * queued callbacks.
     */
    private fun finishWithFailure(msg: String?) {
        sTaskPending.set(false)
        synchronized(sTaskCallbacks) {
            sTaskCallbacks.forEach { callback -> callback.onFailed(-1, msg) }
            sTaskCallbacks.clear()
        }
    }

    companion object {
        // Only one feedback upload runs at a time; callbacks queued meanwhile are notified when it finishes.
        private val sTaskPending = AtomicBoolean(false)
        /**
         * Every access shown here synchronizes on the set itself.
         */
        private val sTaskCallbacks = mutableSetOf<LaserUposCallback>()
    }
}
