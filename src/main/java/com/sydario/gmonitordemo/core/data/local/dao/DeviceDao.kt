/*
 * Keeps the device list: it reads the combined universal_devices list and writes the separate gsms
 * and dtmfs tables. The upsert helpers first try an insert that is ignored on conflict. When the
 * row already exists, they fall back to a targeted UPDATE of the connection, admin and name
 * columns, so the other stored columns keep their values.
 */
package com.sydario.gmonitordemo.core.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM

import kotlinx.coroutines.flow.Flow

@Dao
interface DeviceDao {

    /**
     * Sorted by name descending, so "Zeta" comes before "Alpha". The Flow emits again when the
     * table changes.
     */
    @Query("SELECT * FROM universal_devices ORDER BY deviceName DESC")
    fun getAllDevices(): Flow<List<Device>>
    //Gsm
    @Query("UPDATE gsms SET isConnected = :isConnected, isAdmin = :isAdmin, deviceName = :name WHERE id = :id")
    suspend fun updateGSM(id: Int, isConnected: Int, isAdmin: Boolean, name: String)
    /**
     * Returns the new row id, or -1 when an existing primary key made the insert a no-op.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertGSM(device: EasyGSM): Long
    @Delete
    suspend fun deleteGSM(device: EasyGSM)
    @Query("DELETE FROM gsms WHERE id = :id")
    suspend fun deleteGSMById(id: Int)

    //DTMF
    @Query("UPDATE dtmfs SET isConnected = :isConnected, isAdmin = :isAdmin, deviceName = :name WHERE id = :id")
    suspend fun updateDTMF(id: Int, isConnected: Int, isAdmin: Boolean, name: String)
    /**
     * Same contract as insertGSM: the new row id, or -1 when the row already existed.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDTMF(device: EasyDTMF): Long
    @Delete
    suspend fun deleteDTMF(device: EasyDTMF)
    @Query("DELETE FROM dtmfs WHERE id = :id")
    suspend fun deleteDTMFById(id: Int)

    /**
     * Clears only universal_devices; the user table is handled separately in UserDao.
     */
    @Query("DELETE FROM universal_devices")
    suspend fun forceLogout()

    // Insert is ignored on conflict (-1), so an existing row gets its fields updated instead
    suspend fun upsertGSM(device: EasyGSM) {
        // Example: device 5 already stored, so insertGSM returns -1 and updateGSM rewrites only
        // its isConnected, isAdmin and deviceName.
        val id = insertGSM(device)
        // A new id gets a positive row id here, and the insert already stored every field.
        if (id == -1L) {
            updateGSM(device.id, device.isConnected, device.isAdmin, device.deviceName)
        }
    }

    suspend fun upsertDTMF(device: EasyDTMF) {
        // Same pattern as upsertGSM, applied to the dtmfs table.
        val id = insertDTMF(device)
        if (id == -1L) {
            updateDTMF(device.id, device.isConnected, device.isAdmin, device.deviceName)
        }
    }
}
