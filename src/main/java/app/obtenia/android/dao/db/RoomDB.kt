/*
 * Builds one Room database file named "database" that holds LocalSites, with Converters registered
 * for its list columns.
 */
package app.obtenia.android.dao.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.obtenia.android.dao.entity.LocalSites

@Database(
    entities = [LocalSites::class],
    version = 4, exportSchema = false
)
@TypeConverters(
    Converters::class
)
abstract class RoomDB : RoomDatabase() {
    abstract fun appDao(): AppDao?

    companion object {

        // singleton
        @Volatile
        private var INSTANCE: RoomDB? = null
        fun getDatabase(context: Context): RoomDB {
            // Double-checked locking on the volatile field means concurrent first callers build
            // the database only once.
            if (INSTANCE == null) {
                synchronized(RoomDB::class.java) {
                    if (INSTANCE == null) {
                        // Destructive fallback drops and recreates the tables when version 4
                        // changes without a migration. Main-thread queries let AppDao's blocking
                        // calls run on any thread.
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            RoomDB::class.java, "database"
                        ).fallbackToDestructiveMigration().allowMainThreadQueries().build()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
