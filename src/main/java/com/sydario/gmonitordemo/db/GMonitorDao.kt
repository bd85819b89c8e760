/*
 * Declares the Room reads and writes for the users, zones, groups, DTMF settings and GSM event
 * meanings, labels, visibilities and font colours stored in GMonitorDB. Most reads filter by
 * deviceUID, while each RecordsAsync read returns the rows of every device. Methods with a plain
 * result run on the calling thread, and LiveData ones run in the background and emit again when
 * their table changes.
 */
package com.sydario.gmonitordemo.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import androidx.room.Update
import com.sydario.gmonitordemo.activities.easyDTMF.entities.DTMFConfigs
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Group
import com.sydario.gmonitordemo.activities.easyDTMF.entities.User
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Zone
import com.sydario.gmonitordemo.activities.easyDTMF.entities.relations.GroupWithZones
import com.sydario.gmonitordemo.activities.easyDTMF.entities.relations.ZoneAndGroup
import com.sydario.gmonitordemo.activities.easyGSM.entities.EventMeaning
import com.sydario.gmonitordemo.activities.easyGSM.entities.FontColors
import com.sydario.gmonitordemo.activities.easyGSM.entities.Labels
import com.sydario.gmonitordemo.activities.easyGSM.entities.Visibilities

@Dao
interface GMonitorDao {
    /**
     * REPLACE deletes any row that has the same primary key before inserting, so saving the same
     * entity twice leaves one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroup(group: Group)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertZone(zone: Zone)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: User)

    /**
     * Finds the stored row by primary key and writes nothing if none matches, while REPLACE
     * settles a unique-key clash by dropping the other row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateGroup(group: Group)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateZone(zone: Zone)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUser(user: User)

    /**
     * Deletes by primary key only, so the other fields of the passed group are ignored, and a
     * missing row changes nothing.
     */
    @Delete
    fun deleteGroup(group: Group)

    @Delete
    fun deleteZone(zone: Zone)

    @Delete
    fun deleteUser(user: User)

    /**
     * Reads the users of every device. Like each non-LiveData reader here it blocks the caller,
     * and the database builder does not allow main-thread queries, so it must be called off the
     * main thread.
     */
    @Transaction
    @Query("SELECT * FROM User")
    fun getAllUserRecordsAsync() : List<User>

    /**
     * Descending is_admin puts admin users ahead of the rest, with no set order among ties.
     */
    @Query("SELECT * FROM User WHERE deviceUID = :deviceUID ORDER BY is_admin DESC")
    fun getAllUsersAsync(deviceUID: String) : List<User>

    /**
     * Both id and deviceUID must match, so the same user id under another device is not returned.
     */
    @Query("SELECT * FROM User WHERE id = :number AND deviceUID = :deviceUID")
    fun getUserAsync(deviceUID: String, number: Int) : User

    /**
     * Runs the same query as getAllUsersAsync, but emits a fresh list whenever the User table
     * changes.
     */
    @Query("SELECT * FROM User WHERE deviceUID = :deviceUID ORDER BY is_admin DESC")
    fun getAllUsers(deviceUID: String) : LiveData<List<User>>

    @Transaction
    @Query("SELECT * FROM Zone")
    fun getAllZoneRecordsAsync() : List<Zone>

    @Query("SELECT * FROM Zone WHERE deviceUID = :deviceUID ORDER BY number")
    fun getAllZonesAsync(deviceUID: String) : List<Zone>

    @Query("SELECT * FROM Zone WHERE deviceUID = :deviceUID ORDER BY number")
    fun getAllZones(deviceUID: String) : LiveData<List<Zone>>

    @Transaction
    @Query("SELECT * FROM `Group`")
    fun getAllGroupRecordsAsync() : List<Group>

    @Query("SELECT * FROM `Group` WHERE deviceUID = :deviceUID ORDER BY number")
    fun getAllGroupsAsync(deviceUID: String) : List<Group>

    @Query("SELECT * FROM `Group` WHERE deviceUID = :deviceUID ORDER BY number")
    fun getAllGroups(deviceUID: String) : LiveData<List<Group>>

    /**
     * SQLite table names ignore case, so `group` names the Group table, and Room fills the related
     * zones of GroupWithZones with a further query.
     */
    @Query("SELECT * FROM `group` WHERE deviceUID = :deviceUID AND number= :number ORDER BY number")
    fun getGroupWithZonesAsync(deviceUID: String, number: Int) : GroupWithZones

    @RewriteQueriesToDropUnusedColumns
    @Transaction
    @Query("SELECT * FROM `Group` WHERE deviceUID = :deviceUID ORDER BY number")
    fun getAllGroupsWithZones(deviceUID: String) : List<GroupWithZones>

    @RewriteQueriesToDropUnusedColumns
    @Transaction
    @Query("SELECT * FROM Zone WHERE number= :zoneID")
    fun getZoneAndGroup(zoneID: Int) : ZoneAndGroup

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDTMFConfigs(configs: DTMFConfigs)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateDTMFConfigs(configs: DTMFConfigs)

    @Delete
    fun deleteDTMFConfigs(configs: DTMFConfigs)

    /**
     * LIMIT 1 gives a single row even if several configs share this deviceUID.
     */
    @Query("SELECT * FROM DTMFConfigs WHERE deviceUID = :deviceUID LIMIT 1")
    fun getDTMFConfigsAsync(deviceUID: String) : DTMFConfigs

    @Transaction
    @Query("SELECT * FROM DTMFConfigs")
    fun getAllDTMFConfigsRecordsAsync() : List<DTMFConfigs>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGSMEventMeaning(eventMeaning: EventMeaning)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateGSMEventMeaning(eventMeaning: EventMeaning)

    @Delete
    fun deleteGSMEventMeaning(eventMeaning: EventMeaning)

    @Transaction
    @Query("SELECT * FROM EventMeaning")
    fun getAllGSMEventMeaningRecordsAsync() : List<EventMeaning>

    @Query("SELECT * FROM EventMeaning WHERE deviceUID = :deviceUID")
    fun getGSMEventMeaningAsync(deviceUID: String) : List<EventMeaning>

    /**
     * Filters by device and event, and Room maps only the first matching row into the result.
     */
    @Query("SELECT * FROM EventMeaning WHERE deviceUID = :deviceUID AND event = :event")
    fun getGSMSingleEventMeaningAsync(deviceUID: String, event: String) : EventMeaning

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGSMLabels(labels: Labels)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateGSMLabels(labels: Labels)

    @Delete
    fun deleteGSMLabels(labels: Labels)

    @Transaction
    @Query("SELECT * FROM Labels")
    fun getAllGSMLabelsRecordsAsync() : List<Labels>

    /**
     * Returns one Labels row for the device, since Room reads only the first matching row into a
     * single-entity result.
     */
    @Query("SELECT * FROM Labels WHERE deviceUID = :deviceUID")
    fun getGSMLabelsAsync(deviceUID: String) : Labels

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVisibilityConfig(visibilities: Visibilities)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateVisibilityConfig(visibilities: Visibilities)

    @Delete
    fun deleteVisibilityConfig(visibilities: Visibilities)

    @Transaction
    @Query("SELECT * FROM Visibilities")
    fun getAllGSMVisibilitiesRecordsAsync() : List<Visibilities>

    @Query("SELECT * FROM Visibilities WHERE deviceUID = :deviceUID")
    fun getGSMVisibilitiesAsync(deviceUID: String) : Visibilities

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFontColorConfig(fontColors: FontColors)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateFontColorConfig(fontColors: FontColors)

    @Delete
    fun deleteFontColorConfig(fontColors: FontColors)

    @Transaction
    @Query("SELECT * FROM FontColors")
    fun getAllGSMFontColorsRecordsAsync() : List<FontColors>

    @Query("SELECT * FROM FontColors WHERE deviceUID = :deviceUID")
    fun getGSMFontColorsAsync(deviceUID: String) : FontColors

}
