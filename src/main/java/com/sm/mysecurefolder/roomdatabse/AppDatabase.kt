/*
 * Room database holding the single MediaPathModel table as a process-wide instance, which
 * initialize() builds once and getDatabase() returns. Queries are allowed on the main thread.
 */
package com.sm.mysecurefolder.roomdatabse

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.media2.MediaPathDao
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel

@Database(entities = [MediaPathModel::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates this DAO; the function and property below only delegate to it.
     */
    abstract fun getMediaPathDao(): MediaPathDao

    fun mediaPathDao(): MediaPathDao = getMediaPathDao()

    /**
     * The property's default JVM getter name would clash with getMediaPathDao(), so it is renamed.
     */
    @get:JvmName("mediaPathDaoProperty")
    val mediaPathDao: MediaPathDao get() = getMediaPathDao()

    companion object {
        private var instance: AppDatabase? = null

        /**
         * Throws if called before initialize() has run.
         */
        @Synchronized
        fun getDatabase(): AppDatabase = instance as AppDatabase

        /**
         * Must run before getDatabase() is called; later calls keep the first instance.
         */
        fun initialize(context: Context) {
            // The database file is media_path.db, declared above at schema version 3 with no
            // exported schema.
            if (instance == null) instance = Room.databaseBuilder(
                context,
                AppDatabase::class.java, "media_path.db"
            ).allowMainThreadQueries().build()
        }

    }
}
