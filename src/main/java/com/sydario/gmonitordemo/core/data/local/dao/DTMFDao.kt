/*
 * Room DAO for DTMF data: devices, per-device configs, events, users, zones and groups, mostly
 * filtered by a device foreign key. Reads that return Flow re-run and emit again whenever a table
 * they query changes. Plain return types make one-shot reads. Writes are suspend calls. The getAll
 * and deleteAll pairs work across every device, and clearForImport combines the deletes so that
 * groups, zones, users and configs are emptied together while devices and events stay.
 */
package com.sydario.gmonitordemo.core.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFConfigs
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFEvent
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.relations.GroupWithZones

import kotlinx.coroutines.flow.Flow

@Dao
interface DTMFDao {
    // Devices
    @Query("Select * from devices")
    fun getAllDevices(): Flow<List<EasyDTMF>>
    /**
     * Emits again whenever the devices table changes, not just the matching row.
     */
    @Query("Select * from devices where id = :id")
    fun getDeviceById(id: Int): Flow<EasyDTMF>
    /**
     * With IGNORE, inserting a device whose primary key already exists does nothing and keeps the
     * stored row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDevice(device: EasyDTMF)
    /**
     * Update matches on the primary key, so it changes nothing when no row has that key.
     */
    @Update
    suspend fun updateDevice(device: EasyDTMF)
    @Delete
    suspend fun deleteDevice(device: EasyDTMF)
    /**
     * Deletes by id alone, so the caller does not need a full entity.
     */
    @Query("DELETE FROM devices WHERE id = :id")
    suspend fun deleteDeviceById(id: Int)
    // Configs
    @Query("Select * from dtmf_configs where device_id = :deviceId")
    fun getConfigs(deviceId: Int): Flow<DTMFConfigs>
    /**
     * There is no insert for configs here, so this only changes a configs row that already exists.
     */
    @Update
    suspend fun updateConfigs(configs: DTMFConfigs)
    // Events
    @Query("SELECT * FROM dtmf_events WHERE deviceFk = :deviceId")
    fun getEventsByDeviceId(deviceId: Int): Flow<List<DTMFEvent>>
    @Query("DELETE FROM dtmf_events WHERE deviceFk = :deviceId")
    suspend fun deleteEvents(deviceId: Int)
    /**
     * Timestamps are compared as text. The cutoff is only chronological when timestamps use a
     * fixed-width, largest-unit-first format: in year-month-day order, 2023-12-31 sorts before
     * 2024-01-01, but in day-first order it would not.
     */
    @Query("DELETE FROM dtmf_events WHERE deviceFk = :deviceId AND timestamp < :specifiedTimestamp")
    suspend fun deleteOlderEvents(deviceId: Int, specifiedTimestamp: String)
    // Users
    @Query("Select * from dtmf_users where deviceFk = :deviceId")
    fun getUsers(deviceId: Int): Flow<List<DTMFUser>>
    /**
     * With REPLACE, a user whose key already exists has its old row deleted and the new one
     * inserted in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: DTMFUser)
    @Update
    suspend fun updateUser(user: DTMFUser)
    @Delete
    suspend fun deleteUser(user: DTMFUser)
    /**
     * This is neither suspend nor Flow, so it runs blocking on the calling thread, and Room
     * rejects main-thread calls unless the builder allows them.
     */
    @Query("SELECT * FROM dtmf_users WHERE deviceFk = :deviceUID AND number = :number")
    fun getUser(deviceUID: String, number: Int): DTMFUser
    // Zones
    @Query("Select * from zones where deviceFk = :deviceId")
    fun getZones(deviceId: Int): Flow<List<Zone>>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertZone(zone: Zone)
    @Update
    suspend fun updateZone(zone: Zone)
    @Delete
    suspend fun deleteZone(zone: Zone)
    // Groups
    @Query("Select * from groups where deviceFk = :deviceId")
    fun getGroups(deviceId: Int): Flow<List<Group>>
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGroup(group: Group)
    @Update
    suspend fun updateGroup(group: Group)
    @Delete
    suspend fun deleteGroup(group: Group)
    /**
     * Room fills the group's zones through the relation declared in GroupWithZones, using this
     * group row as the parent.
     */
    @Query("SELECT * FROM groups WHERE deviceFk = :deviceUID AND number = :number")
    fun getGroupWithZones(deviceUID: String, number: Int): GroupWithZones
    /**
     * Returns null when no device row matches.
     */
    @Query("SELECT name FROM devices WHERE id = :deviceUID")
    fun getNameByUID(deviceUID: String): String?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDTMFEvent(event: DTMFEvent)
    /**
     * Inserts the whole list with REPLACE, so each event whose key already exists overwrites the
     * stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDTMFEvents(events: List<DTMFEvent>)
    // Bulk reads and deletes across all devices
    @Query("SELECT * FROM groups")
    suspend fun getAllGroups(): List<Group>
    /**
     * Returns rows for every device, not just one.
     */
    @Query("SELECT * FROM zones")
    suspend fun getAllZones(): List<Zone>
    @Query("SELECT * FROM dtmf_users")
    suspend fun getAllUsers(): List<DTMFUser>
    @Query("SELECT * FROM dtmf_configs")
    suspend fun getAllConfigs(): List<DTMFConfigs>
    /**
     * Empties the table for all devices.
     */
    @Query("DELETE FROM groups")
    suspend fun deleteAllGroups()
    @Query("DELETE FROM zones")
    suspend fun deleteAllZones()
    @Query("DELETE FROM dtmf_users")
    suspend fun deleteAllUsers()
    @Query("DELETE FROM dtmf_configs")
    suspend fun deleteAllConfigs()
    /**
     * Because the four deletes run in one transaction, an exception in any of them rolls them all
     * back and no table is left half cleared.
     */
    @Transaction
    suspend fun clearForImport() {
        deleteAllGroups()
        deleteAllZones()
        deleteAllUsers()
        deleteAllConfigs()
    }
}
