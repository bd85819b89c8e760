/*
 * Room DAO for GSM data. It covers per-device event meanings, font colors, visibilities, labels
 * and macros, plus events and device rows. Settings reads are one-shot suspend calls keyed by the
 * device foreign key, while devices and events are exposed as Flow that emit again on table
 * changes. Inserts use REPLACE and return the new row id. clearForImport empties the five settings
 * tables for all devices in one transaction, and the getAll reads return their rows across every
 * device.
 */
package com.sydario.gmonitordemo.core.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.GSMEvent
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities

import kotlinx.coroutines.flow.Flow

@Dao
interface GSMDao {
    /**
     * Emits again on every change to the devices table.
     */
    @Query("Select * from devices")
    fun getAllDevices(): Flow<List<EasyGSM>>
    @Query("Select * from devices where id = :id")
    fun getDeviceById(id: Int): Flow<EasyGSM>
    /**
     * Updates the stored row that has the same primary key.
     */
    @Update
    suspend fun updateDevice(device: EasyGSM)
    @Delete
    suspend fun deleteDevice(device: EasyGSM)
    /**
     * Deletes by id alone, without needing the entity.
     */
    @Query("DELETE FROM devices WHERE id = :id")
    suspend fun deleteDeviceById(id: Int)

    // Event Meaning
    @Query("Select * from event_meanings where deviceFk = :deviceUID and event = :event")
    fun getSingleEventMeaning(deviceUID: String, event: String): EventMeaning?
    @Query("Select * from event_meanings where deviceFk = :deviceId")
    suspend fun getEventMeanings(deviceId: Int): List<EventMeaning>
    /**
     * With REPLACE, a meaning whose key already exists is deleted and reinserted, and the new row
     * id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEventMeaning(eventMeaning: EventMeaning): Long
    // Fonts Colors
    @Query("Select * from font_colors where deviceFk = :deviceId")
    suspend fun getFontColors(deviceId: Int): FontColors
    /**
     * Returns the row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFontColors(fontColors: FontColors): Long
    // Visibilities
    @Query("Select * from visibilities where deviceFk = :deviceId")
    suspend fun getVisibilities(deviceId: Int): Visibilities
    /**
     * Replaces any stored visibilities row that has the same key and returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVisibilities(visibilities: Visibilities): Long
    // Labels
    @Query("Select * from labels where deviceFk = :deviceId")
    suspend fun getLabels(deviceId: Int): Labels
    /**
     * Replaces any stored labels row that has the same key and returns its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLabels(labels: Labels): Long
    // Macros
    @Query("Select * from macros where deviceFk = :deviceId")
    suspend fun getMacrosList(deviceId: Int): List<Macros>
    /**
     * Adds a macro or replaces one with the same key, returning the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMacros(macros: Macros): Long
    /**
     * Deletes by primary key and leaves the device's other macros in place.
     */
    @Delete
    suspend fun deleteMacros(macros: Macros)
    // Events
    @Query("SELECT * FROM gsm_events WHERE gsmDeviceFk = :deviceId")
    fun getEventsByDeviceId(deviceId: Int): Flow<List<GSMEvent>>
    /**
     * Deletes only this device's events; the column is gsmDeviceFk, not deviceFk.
     */
    @Query("DELETE FROM gsm_events WHERE gsmDeviceFk = :deviceId")
    suspend fun deleteEvents(deviceId: Int)

    /**
     * Blocking one-shot read that returns null when no device matches.
     */
    @Query("SELECT name FROM devices WHERE id = :deviceUID")
    fun getNameByUID(deviceUID: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGSMEvent(event: GSMEvent)

    /**
     * Inserts the whole list with REPLACE, so each event whose key already exists overwrites the
     * stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGSMEvents(events: List<GSMEvent>)

    /**
     * Deletes macros for all devices, not just one.
     */
    @Query("DELETE FROM macros")
    suspend fun deleteAllMacros()

    @Query("DELETE FROM labels")
    suspend fun deleteAllLabels()

    @Query("DELETE FROM font_colors")
    suspend fun deleteAllFontColors()

    @Query("DELETE FROM event_meanings")
    suspend fun deleteAllEventMeanings()

    @Query("DELETE FROM visibilities")
    suspend fun deleteAllVisibilities()

    /**
     * Runs in one transaction, so a failure in any of the five deletes rolls them all back.
     */
    @Transaction
    suspend fun clearForImport() {
        deleteAllLabels()
        deleteAllFontColors()
        deleteAllVisibilities()
        deleteAllEventMeanings()
        deleteAllMacros()
    }

    /**
     * Reads every device's rows; the per-device lookups above filter by deviceFk.
     */
    @Query("SELECT * FROM event_meanings")
    suspend fun getAllEventMeanings(): List<EventMeaning>

    @Query("SELECT * FROM font_colors")
    suspend fun getAllFontColors(): List<FontColors>

    @Query("SELECT * FROM visibilities")
    suspend fun getAllVisibilities(): List<Visibilities>

    @Query("SELECT * FROM labels")
    suspend fun getAllLabels(): List<Labels>

    @Query("SELECT * FROM macros")
    suspend fun getAllMacros(): List<Macros>
}
