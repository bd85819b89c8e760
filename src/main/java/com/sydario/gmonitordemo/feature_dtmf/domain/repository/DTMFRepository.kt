/*
 * Declares the data operations for DTMF devices and their configs, users, events, zones and
 * groups, keyed by a numeric device id or by a string device UID plus a number. Calls that return
 * a RetrofitResult go through Retrofit and report success or failure in that wrapper. Reads of
 * per-device local data come as Flow streams, and local writes are plain suspend calls. The use
 * cases in this package each hold one repository and forward to a single method of it.
 */
package com.sydario.gmonitordemo.feature_dtmf.domain.repository

import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFConfigs
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFEvent
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.relations.GroupWithZones
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.core.data.remote.model.UserCommand
import kotlinx.coroutines.flow.Flow

/**
 * Most getters look entities up by device id, but getUser, getNameByUID and getGroupWithZones take
 * a device UID instead.
 */
interface DTMFRepository {

    suspend fun refreshDevice(deviceId: Int): RetrofitResult<EasyDTMF>
    suspend fun getDeviceResponses(): RetrofitResult<List<DeviceResponseItem>>
    suspend fun deleteDeviceResponse(responseId: Int): RetrofitResult<Unit>
    suspend fun sendCommand(deviceId: Int, command: String): RetrofitResult<UserCommand>

    fun getDevice(id: Int): Flow<EasyDTMF?>
    suspend fun updateDevice(device: EasyDTMF)
    suspend fun deleteDevice(device: EasyDTMF)
    suspend fun clearForImport()

    fun getConfigs(deviceId: Int): Flow<DTMFConfigs?>
    suspend fun updateConfigs(configs: DTMFConfigs)
    /**
     * Returns a one-off list across all devices rather than a stream for one id; getAllUsers,
     * getAllZones and getAllGroups follow the same pattern.
     */
    suspend fun getAllConfigs(): List<DTMFConfigs>

    fun getUsers(deviceId: Int): Flow<List<DTMFUser>>
    /**
     * Neither suspending nor a Flow, so the lookup completes before it returns; getGroupWithZones
     * works the same way.
     */
    fun getUser(deviceUID: String, number: Int): DTMFUser?
    suspend fun addUser(user: DTMFUser)
    suspend fun updateUser(user: DTMFUser)
    suspend fun deleteUser(user: DTMFUser)
    suspend fun getAllUsers(): List<DTMFUser>

    /**
     * Returns null when no device has this UID, and runs on the calling thread.
     */
    fun getNameByUID(deviceUID: String): String?

    suspend fun refreshEvents(deviceId: Int, lastEventId: Int): RetrofitResult<Int>
    suspend fun clearEvents(deviceId: Int, timestamp: String?): RetrofitResult<Unit>
    fun getEvents(deviceId: Int): Flow<List<DTMFEvent>>

    suspend fun addZone(zone: Zone)
    suspend fun updateZone(zone: Zone)
    suspend fun deleteZone(zone: Zone)
    fun getZones(deviceId: Int): Flow<List<Zone>>
    suspend fun getAllZones(): List<Zone>

    suspend fun addGroup(group: Group)
    suspend fun updateGroup(group: Group)
    suspend fun deleteGroup(group: Group)
    fun getGroupWithZones(deviceUID: String, number: Int): GroupWithZones?
    fun getGroups(deviceId: Int): Flow<List<Group>>
    suspend fun getAllGroups(): List<Group>

    suspend fun  getManageableUsers(deviceId: Int): RetrofitResult<List<DTMFManageableUser>>
    /**
     * The result type is nullable, so a successful update may still carry no user.
     */
    suspend fun updateManageableUser(deviceId: Int, otherUserId: Int, user: DTMFManageableUser): RetrofitResult<DTMFManageableUser?>
    suspend fun  deleteManageableUser(deviceId: Int, otherUserId: Int): RetrofitResult<Unit>

}
