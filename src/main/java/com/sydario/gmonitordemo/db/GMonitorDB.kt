package com.sydario.gmonitordemo.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.sydario.gmonitordemo.activities.easyDTMF.entities.DTMFConfigs
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Group
import com.sydario.gmonitordemo.activities.easyDTMF.entities.User
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Zone
import com.sydario.gmonitordemo.activities.easyGSM.entities.EventMeaning
import com.sydario.gmonitordemo.activities.easyGSM.entities.FontColors
import com.sydario.gmonitordemo.activities.easyGSM.entities.Labels
import com.sydario.gmonitordemo.activities.easyGSM.entities.Visibilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Raising the version wipes every table, because the builder below uses
 * fallbackToDestructiveMigration and no migrations are supplied.
 */
@Database(
    entities = [User::class,
        Zone::class,
        Group::class,
        DTMFConfigs::class,
        EventMeaning::class,
        Labels::class,
        Visibilities::class,
        FontColors::class                   ], version = 9,
    exportSchema = false)
abstract class GMonitorDB : RoomDatabase() {
    abstract val mDao: GMonitorDao

    fun clearTables(){
        // Runs on the IO dispatcher because Room refuses clearAllTables on the main thread. The
        // call returns before the tables are actually empty.
        GlobalScope.launch(Dispatchers.IO){
            clearAllTables()
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: GMonitorDB? = null

        fun getInstance(context: Context): GMonitorDB {
            // The null check and the assignment share one lock, so concurrent first callers all
            // get the same instance. The application context keeps the database from holding an
            // activity. The file is not the Compose app's "GMonitor_db", whose other schema and
            // destructive migration would wipe it.
            synchronized(this) {
                var instance = INSTANCE

                if (instance == null) {
                    instance = Room.databaseBuilder(context.applicationContext,
                        GMonitorDB::class.java,
                        "GMonitorDB_db").fallbackToDestructiveMigration().build()
                    INSTANCE = instance
                }
                return instance
            }
        }
    }
}
