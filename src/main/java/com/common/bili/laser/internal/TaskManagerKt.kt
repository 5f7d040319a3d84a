/*
 * Turns an upload task into a database row for TaskManager. Attachments are stored as absolute
 * paths joined by commas, which asUploadTask splits again on commas. processName comes from the
 * client context and is null when there is no context.
 */
@file:JvmName("TaskManagerKt")

package com.common.bili.laser.internal

import com.common.bili.laser.api.LaserClient
import com.common.bili.laser.internal.db.TaskEntity

private const val TAG = "FawkesLaser.TaskManager"

/**
 * 将一个上传任务转换为存储实体
 */
internal fun LaserUploadTask.asTaskEntity(): TaskEntity {
    val self = this
    return TaskEntity(
            taskId = laserBody.taskid,
            uuid = self.taskUuid,
            mid = self.mid,
            buvid = self.buvid,
            accessKey = self.accesskey,
            date = self.laserBody.date,
            attaches = self.attaches?.joinToString(",") { it.absolutePath },
            filePath = self.logFile.absolutePath,
            laserType = self.laserType,
            taskSource = self.taskSource,
            taskFrom = self.taskFrom,
            taskType = self.taskType,
            processName = LaserClient.getContext()?.let { ctx ->
                ctx.processName
            }
    )
}
