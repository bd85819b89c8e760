/*
 * Declares the Room database holding the user table, the device lists and the per-device settings
 * and event tables for the GSM and DTMF sides, with one DAO for each area. Room generates the
 * concrete class and every DAO implementation from these declarations. All four DAOs work on the
 * same SQLite file, so a transaction in one DAO sees the same tables that the others read.
 */
package com.sydario.gmonitordemo.core.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

import com.sydario.gmonitordemo.core.data.local.dao.DTMFDao
import com.sydario.gmonitordemo.core.data.local.dao.DeviceDao
import com.sydario.gmonitordemo.core.data.local.dao.GSMDao
import com.sydario.gmonitordemo.core.data.local.dao.UserDao
import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFConfigs
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFEvent
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.GSMEvent
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.core.data.remote.model.User

/**
 * Every class listed here becomes a table. After any entity's columns change, version must be
 * raised, and opening an older file then needs a migration or a destructive fallback. With
 * exportSchema false, Room writes no schema JSON to compare versions against.
 */
@Database(
    entities = [
        User::class,
        Device::class,
        EasyGSM::class,
        EasyDTMF::class,
        DTMFEvent::class,
        DTMFUser::class,
        Zone::class,
        Group::class,
        DTMFConfigs::class,
        EventMeaning::class,
        Visibilities::class,
        Labels::class,
        Macros::class,
        FontColors::class,
        GSMEvent::class
    ], version = 3, exportSchema = false
)
/**
 * Room subclasses this at build time, so the class stays abstract and has no constructor logic of
 * its own.
 */
abstract class GMonitorDatabase: RoomDatabase() {
    /**
     * Each abstract DAO property is implemented by Room and returns an object bound to this
     * database instance.
     */
    abstract val userDao: UserDao
    abstract val deviceDao: DeviceDao
    abstract val dtmfDao: DTMFDao
    abstract val gsmDao: GSMDao

    companion object {
        /**
         * File name for the database, to be passed to Room's database builder.
         */
        const val DATABASE_NAME = "GMonitor_db"
    }
}
