/*
 * Room DAO for stored laser tasks: it reads one process's tasks ordered by date, upserts batches,
 * and deletes by id or by entity.
 */
package com.common.bili.laser.internal.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TaskDao {
    @Query("select * from ${Task.TABLE_NAME} where process_name = :processName order by date")
    fun queryAll(processName: String): List<TaskEntity>

    /**
     * REPLACE makes inserting a task whose id already exists overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(value: List<TaskEntity>)

    @Query("delete from ${Task.TABLE_NAME} where id = :taskId")
    fun delete(taskId: String)

    @Delete
    fun delete(value: List<TaskEntity>)
}
