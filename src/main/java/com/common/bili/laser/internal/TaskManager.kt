/*
 * Keeps upload tasks in a database so they can be re-run after a process restart, and holds tasks
 * that are waiting for the network in memory until it comes back. initialize hooks a network
 * listener and starts StartupTask on the background executor. StartupTask reads the stored rows
 * for the current processName and runs each one again as a RestartUploadTask. Each rebuilt task
 * gets a callback that calls removeTask, so its row and log file are deleted once the upload
 * finishes, whether it succeeded or failed.
 */
package com.common.bili.laser.internal

import android.content.Context

import bolts.Task

import com.common.bili.laser.api.LaserClient
import com.common.bili.laser.api.track.LaserTrack
import com.common.bili.laser.internal.db.LaserDatabase
import com.common.bili.laser.internal.db.TaskEntity
import com.common.bili.laser.model.LaserBody

import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

internal object TaskManager {

    private const val TAG = "FawkesLaser.TaskManager"

    /**
     * The DAO is built on first use, not when the object loads, so LaserClient.getContext() is
     * read only at that point.
     */
    private val mTaskDao by lazy {
        val context = LaserClient.getContext()
        LaserDatabase.getInstance(context).taskDao()
    }

    /**
     * A copy-on-write set lets the network callback read it while other threads add to it; adding
     * the same task twice leaves one entry.
     */
    private val mPendingTasks = CopyOnWriteArraySet<LaserUploadTask>()

    fun initialize(context: Context) {
        // The listener runs on every network change, but pending tasks are resumed only when the
        // network is active.
        AppConfigSupplier.getNetWorkMonitor().registerListener {
            Logger.i(TAG, "onNetworkChanged")
            if (AppConfigSupplier.getNetWorkMonitor().isNetworkActive()) {
                resumePendingTasks()
            }
        }
        Task.BACKGROUND_EXECUTOR.execute(StartupTask(context))
    }

    private fun resumePendingTasks() {
        Logger.i(TAG, "resumePendingTasks: tasks = $mPendingTasks")
        // The code takes a snapshot and removes only those tasks, so any task added during the
        // loop stays for the next network change.
        val tasks = mPendingTasks.toList()
        mPendingTasks.removeAll(tasks)
        for (task in tasks) {
            Task.BACKGROUND_EXECUTOR.execute(task)
        }
    }

    fun addPendingTask(task: LaserUploadTask) {
        Logger.i(TAG, "addPendingTask: task = ${task.laserBody}")
        mPendingTasks.add(task)
    }

    fun addTask(task: LaserUploadTask) {
        Logger.i(TAG, "addTask: task = ${task.laserBody}")
        try {
            // This insert runs on the caller's thread, unlike removeTask. A failure is logged and
            // not rethrown, so the task may not be stored.
            mTaskDao.insert(listOf(task.asTaskEntity()))
        } catch (e: Throwable) {
            Logger.e(TAG, "addTask", e)
        }
    }

    fun removeTask(taskId: String, filePath: String?) {
        // The delete runs on the background executor, so removeTask returns before the file and
        // row are gone.
        Task.BACKGROUND_EXECUTOR.execute {
            Logger.i(TAG, "removeTask: taskId = $taskId, filePath = $filePath")
            try {
                filePath?.let {
                    val file = File(it)
                    if (file.exists()) {
                        file.delete()
                    }
                }
                // The row is deleted after the file. If the file delete throws, the catch skips
                // this line and the row stays.
                mTaskDao.delete(taskId)
            } catch (e: Throwable) {
                Logger.e(TAG, "removeTask", e)
            }
        }
    }

    private class StartupTask(private val context: Context) : Runnable {
        override fun run() {
            try {
                // If processName is null, no tasks are restored.
                context.processName?.let {
                    for (task in mTaskDao.queryAll(it)) {
                        Task.BACKGROUND_EXECUTOR.execute(RestartUploadTask(task))
                    }
                }
            } catch (e: Throwable) {
                Logger.e(TAG, "StartupTask/run", e)
            }
        }
    }

    private fun TaskEntity.asUploadTask(): LaserUploadTask {
        val self = this
        // startTime is set to the current time at rebuild, not the time that was stored.
        return LaserUploadTask.Builder()
                .mid(self.mid)
                .accessKey(self.accessKey)
                .buvid(self.buvid)
                .startTime(System.currentTimeMillis())
                .laserType(self.laserType)
                .taskSource(self.taskSource)
                .uuid(self.uuid)
                .laserBody(LaserBody().apply {
                    taskid = self.taskId
                    date = self.date
                    mid = self.mid
                    // Null credentials become empty strings in the body, while the builder still
                    // gets the raw nullable values.
                    accessKey = self.accessKey ?: ""
                    buvid = self.buvid ?: ""
                })
                .taskFrom(self.taskFrom)
                .taskType(self.taskType)
                .attaches(self.attaches?.split(",")?.map { File(it) } ?: emptyList())
                .callback(object : LaserUposCallback {
                    override fun onSuccess(code: Int, url: String?) {
                        // Success and failure both clear the stored task, so a restarted upload is
                        // never tried again after it ends.
                        TaskManager.removeTask(self.taskId, self.filePath)
                    }

                    override fun onFailed(errorCode: Int, msg: String?) {
                        TaskManager.removeTask(self.taskId, self.filePath)
                    }
                })
                .build()
    }

    private class RestartUploadTask(val entity: TaskEntity) : Runnable {
        override fun run() {
            // A tracking event with status 6 is sent before each restored upload runs.
            LaserTrack.track(LaserTrack.TrackParams(
                    taskUuid = entity.uuid,
                    taskId = entity.taskId,
                    laserType = entity.laserType,
                    taskSource = entity.taskSource,
                    status = 6,
                    extra = mutableMapOf("task_from" to (entity.taskFrom ?: ""),
                            "task_type" to (entity.taskType ?: ""))
            ))
            // The task runs on the current thread, which is already a background executor thread.
            entity.asUploadTask().run()
        }
    }
}
