/*
 * Provides one process-wide Room database holding the task table. It is built lazily from the
 * application context and upgraded from older schema versions through the two migrations.
 */
package com.common.bili.laser.internal.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [TaskEntity::class], version = VERSION_3, exportSchema = false)
abstract class LaserDatabase : RoomDatabase() {
    abstract fun taskDao(): TaskDao

    companion object {
        private const val DB_NAME = "fawkeslaser.db"

        @Volatile
        private var instance: LaserDatabase? = null

        /**
         * Double-checked locking: the volatile field skips the lock once it is set, and the second
         * check inside the lock stops two racing threads from each building a database.
         */
        fun getInstance(context: Context): LaserDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        private fun buildDatabase(context: Context): LaserDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                LaserDatabase::class.java,
                DB_NAME
            )
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .build()
        }
    }
}
