/*
 * Keeps EasyDTMF device data in step between a local DAO and a remote ApiService, and hands the
 * results to the rest of the app through the DTMFRepository interface. Reads of devices, events,
 * groups, zones, users and configs come straight from the DAO. Most remote calls return a
 * RetrofitResult: Success on a usable response, Error with the HTTP status and the error-body text
 * otherwise, and Failure when an IOException or HttpException is thrown. Some server replies also
 * change local rows: a 404 on several device endpoints deletes the cached device, and fetched
 * events or device data are written back. In clearEvents, local rows are removed only after the
 * server confirms the delete.
 */
package com.sydario.gmonitordemo.feature_dtmf.data.repository

import com.sydario.gmonitordemo.core.data.local.dao.DTMFDao
import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFConfigs
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFEvent
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.relations.GroupWithZones
import com.sydario.gmonitordemo.core.data.remote.ApiService
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.core.data.remote.model.UpdateManageableUserRequest
import com.sydario.gmonitordemo.core.data.remote.model.UserCommand
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

/**
 * Holds no state beyond the injected DAO and API, so every result comes either from the database
 * or from a single HTTP call.
 */
class DTMFRepositoryImp(private val dao: DTMFDao, private val api: ApiService) : DTMFRepository {
    /**
     * Returns the DAO stream unchanged; the nullable element type lets observers see a device that
     * has no local row.
     */
    override fun getDevice(id: Int): Flow<EasyDTMF?> {
        return dao.getDeviceById(id)
    }

    override fun getEvents(deviceId: Int): Flow<List<DTMFEvent>> {
        return dao.getEventsByDeviceId(deviceId)
    }

    /**
     * A null timestamp clears every event of the device; a non-null one clears only older events,
     * on the server first and then locally with the same boundary.
     */
    override suspend fun clearEvents(deviceId: Int, timestamp: String?): RetrofitResult<Unit> {
        try {
            // The timestamp is sent as a one-entry map under the key "timestamp"; the two branches
            // hit different endpoints.
            val response = if (timestamp != null) {
                api.deleteEasyDTMFOldEvents(deviceId, mapOf("timestamp" to timestamp))
            } else {
                api.deleteEasyDTMFEvents(deviceId)
            }
            // Anything other than a successful 204 is reported as an error
            if (!response.isSuccessful || response.code() != 204) {
                val statusCode = response.code()
                // A 404 is taken to mean the device no longer exists on the server, so its cached
                // row is deleted before the error is returned.
                if (statusCode == 404) {
                    dao.deleteDeviceById(deviceId)
                }
                val errorMessage =
                    response.errorBody()?.string() // Extract the error message from the response body
                LogUtil.i(
                    "DTMFRepositoryImp",
                    "clearEvents: statusCode=$statusCode, $errorMessage"
                )
                return RetrofitResult.Error(statusCode, errorMessage)
            }
            // Local deletion runs only after the server call above succeeded with 204; a failed
            // server call leaves local events untouched.
            if (timestamp != null) {
                dao.deleteOlderEvents(deviceId, timestamp)
            } else {
                dao.deleteEvents(deviceId)
            }
            return RetrofitResult.Success(Unit)
        } catch (e: IOException) {
            LogUtil.e("DTMFRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e("DTMFRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
    }

    /**
     * Posts the command as a map under the key "command" and returns the server's UserCommand. A
     * successful reply with an empty body is still reported as an Error carrying its status code.
     */
    override suspend fun sendCommand(deviceId: Int, command: String): RetrofitResult<UserCommand> {
        try {
            val response = api.sendCommandToEasyDTMF(deviceId, mapOf("command" to command))
            if (response.isSuccessful && response.body() != null) {
                // The non-null check on the line above is what makes this forced unwrap hold.
                val userCommand = response.body()!!
                LogUtil.i("DTMFRepositoryImp", "sendCommand: $userCommand")
                return RetrofitResult.Success(userCommand)
            } else {
                val statusCode = response.code()
                // Same rule as in clearEvents: a 404 removes the device from the local database.
                if (statusCode == 404) {
                    dao.deleteDeviceById(deviceId)
                }
                val errorMessage =
                    response.errorBody()?.string() // Extract the error message from the response body
                LogUtil.i(
                    "DTMFRepositoryImp",
                    "sendCommand: statusCode=$statusCode, $errorMessage"
                )
                return RetrofitResult.Error(statusCode, errorMessage)
            }
        } catch (e: IOException) {
            LogUtil.e("DTMFRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e("DTMFRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
    }

    /**
     * Local-only write. No server call is made, so the server copy of the device is not changed
     * here.
     */
    override suspend fun updateDevice(device: EasyDTMF) {
        dao.updateDevice(device)
    }

    override suspend fun deleteDevice(device: EasyDTMF) {
        dao.deleteDevice(device)
    }

    /**
     * The group, zone, user and config methods below pass straight through to the DAO with no
     * network involvement.
     */
    override fun getGroups(deviceId: Int): Flow<List<Group>> {
        return dao.getGroups(deviceId)
    }

    override suspend fun addGroup(group: Group) {
        dao.insertGroup(group)
    }

    override suspend fun updateGroup(group: Group) {
        dao.updateGroup(group)
    }

    override suspend fun deleteGroup(group: Group) {
        dao.deleteGroup(group)
    }

    override fun getZones(deviceId: Int): Flow<List<Zone>> {
        return dao.getZones(deviceId)
    }

    override suspend fun addZone(zone: Zone) {
        dao.insertZone(zone)
    }

    override suspend fun updateZone(zone: Zone) {
        dao.updateZone(zone)
    }

    override suspend fun deleteZone(zone: Zone) {
        dao.deleteZone(zone)
    }

    override fun getUsers(deviceId: Int): Flow<List<DTMFUser>> {
        return dao.getUsers(deviceId)
    }

    override suspend fun addUser(user: DTMFUser) {
        dao.insertUser(user)
    }

    override suspend fun updateUser(user: DTMFUser) {
        dao.updateUser(user)
    }

    override suspend fun deleteUser(user: DTMFUser) {
        dao.deleteUser(user)
    }

    override fun getConfigs(deviceId: Int): Flow<DTMFConfigs?> {
        return dao.getConfigs(deviceId)
    }

    override suspend fun updateConfigs(configs: DTMFConfigs) {
        dao.updateConfigs(configs)
    }

    /**
     * Fetches the events that follow lastEventId, stores them under deviceId, and returns how many
     * arrived. For example, three events in the body give three DTMFEvent rows and Success(3); an
     * empty list gives Success(0) with no insert.
     */
    override suspend fun refreshEvents(deviceId: Int, lastEventId: Int): RetrofitResult<Int> {
        // Only the network call sits inside the try, so exceptions from reading the response or
        // from the DAO insert are not turned into Failure.
        val response = try {
            api.getEasyDTMFNewEvents(deviceId, lastEventId)
        } catch (e: IOException) {
            LogUtil.e("DTMFRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e("DTMFRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
        if (response.isSuccessful && response.body() != null) {
            val newEvents = response.body()!!
            LogUtil.i("DTMFRepositoryImp", "refreshEvents: $newEvents")
            // Skips the DAO call for an empty list.
            if (newEvents.isNotEmpty()) {
                // Each server event keeps its own id, event and timestamp, and is tagged with the
                // deviceId passed in, not a value from the response.
                dao.insertDTMFEvents(
                    newEvents.map { event ->
                        DTMFEvent(
                            id = event.id,
                            deviceId = deviceId,
                            event = event.event,
                            timestamp = event.timestamp
                        )
                    }
                )
            }
            // The count is the size of the response list, whatever the DAO does with the rows.
            return RetrofitResult.Success(newEvents.size)
        } else {
            // Errors here are logged at error level, unlike the info-level logging in clearEvents
            // and sendCommand.
            val statusCode = response.code()
            if (statusCode == 404) {
                dao.deleteDeviceById(deviceId)
            }
            val errorMessage =
                response.errorBody()?.string() // Extract the error message from the response body
            LogUtil.e(
                "DTMFRepositoryImp",
                "refreshEvents: statusCode=$statusCode, $errorMessage"
            )
            return RetrofitResult.Error(statusCode, errorMessage)
        }
    }

    /**
     * Fetches the device and writes the server copy locally. Unlike the other device calls, a 404
     * here does not delete the local row.
     */
    override suspend fun refreshDevice(deviceId: Int): RetrofitResult<EasyDTMF> {
        val response = try {
            api.getEasyDTMFDevice(deviceId)
        } catch (e: IOException) {
            LogUtil.e("DTMFRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e("DTMFRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
        if (response.isSuccessful && response.body() != null) {
            val device = response.body()!!
            LogUtil.i("DTMFRepositoryImp", "refreshDevice: $device")
            // The device object from the response is passed to updateDevice unchanged before it is
            // returned to the caller.
            dao.updateDevice(device)
            return RetrofitResult.Success(device)
        } else {
            val statusCode = response.code()
            val errorMessage =
                response.errorBody()?.string() // Extract the error message from the response body
            LogUtil.e(
                "DTMFRepositoryImp",
                "refreshDevice: statusCode=$statusCode, $errorMessage"
            )
            return RetrofitResult.Error(statusCode, errorMessage)
        }
    }

    /**
     * A non-suspend lookup by device UID and number whose non-null return type relies on the DAO
     * finding a match.
     */
    override fun getGroupWithZones(deviceUID: String, number: Int): GroupWithZones {
        return dao.getGroupWithZones(deviceUID, number)
    }

    override fun getUser(deviceUID: String, number: Int): DTMFUser {
        return dao.getUser(deviceUID, number)
    }

    /**
     * Remote-only: the user list is returned to the caller without being stored locally.
     */
    override suspend fun getManageableUsers(deviceId: Int): RetrofitResult<List<DTMFManageableUser>> {
        val response = try {
            api.getEasyDTMFManageableUsers(deviceId)
        } catch (e: IOException) {
            LogUtil.e("DTMFRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e("DTMFRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
        if (response.isSuccessful && response.body() != null) {
            val manageableUsers = response.body()!!
            LogUtil.i("DTMFRepositoryImp", "getManageableUsers: $manageableUsers")
            return RetrofitResult.Success(manageableUsers)
        } else {
            val statusCode = response.code()
            // A 401 returns the fixed message "Unauthorized" instead of the error body. Other
            // non-success codes return the body text without logging.
            if (statusCode == 401) {
                return RetrofitResult.Error(statusCode, "Unauthorized")
            }
            val errorMessage =
                response.errorBody()?.string() // Extract the error message from the response body
            return RetrofitResult.Error(statusCode, errorMessage)
        }
    }

    /**
     * Sends only okPermission and eventLogPermission from the given user; any other fields of user
     * are not part of the request.
     */
    override suspend fun updateManageableUser(
        deviceId: Int,
        otherUserId: Int,
        user: DTMFManageableUser
    ): RetrofitResult<DTMFManageableUser> {
        val requestBody = UpdateManageableUserRequest(
            okPermission = user.okPermission,
            eventLogPermission = user.eventLogPermission
        )
        val response = try {
            api.updateEasyDTMFUserPermissions(deviceId, otherUserId, requestBody)
        } catch (e: IOException) {
            LogUtil.e("DTMFRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e("DTMFRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
        if (response.isSuccessful && response.body() != null) {
            // The status code is read only for logging; the returned value is the user as the
            // server sends it back.
            val statusCode = response.code()
            val updatedUser = response.body()!!
            LogUtil.i("DTMFRepositoryImp", "updateManageableUser: $statusCode")
            return RetrofitResult.Success(updatedUser)
        } else {
            val statusCode = response.code()
            if (statusCode == 401) {
                return RetrofitResult.Error(statusCode, "Unauthorized")
            }
            val errorMessage =
                response.errorBody()?.string() // Extract the error message from the response body
            LogUtil.e("DTMFRepositoryImp", "Response not successful")
            return RetrofitResult.Error(statusCode, errorMessage)
        }
    }

    /**
     * Any successful status counts as Success(Unit); the body is not checked. The local database
     * is not touched.
     */
    override suspend fun deleteManageableUser(
        deviceId: Int,
        otherUserId: Int
    ): RetrofitResult<Unit> {
        val response = try {
            api.deleteEasyDTMFManageableUser(deviceId, otherUserId)
        } catch (e: IOException) {
            LogUtil.e("DTMFRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e("DTMFRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
        if (response.isSuccessful) {
            val statusCode = response.code()
            LogUtil.i("DTMFRepositoryImp", "deleteManageableUser: $statusCode")
            return RetrofitResult.Success(Unit)
        } else {
            val statusCode = response.code()
            if (statusCode == 401) {
                return RetrofitResult.Error(statusCode, "Unauthorized")
            }
            val errorMessage =
                response.errorBody()?.string() // Extract the error message from the response body
            return RetrofitResult.Error(statusCode, errorMessage)
        }
    }

    /**
     * Not tied to a device id, and nothing is cached. A successful reply with an empty body is
     * reported as an Error.
     */
    override suspend fun getDeviceResponses(): RetrofitResult<List<DeviceResponseItem>> {
        try {
            val response = api.fetchDeviceResponseList()
            if (response.isSuccessful && response.body() != null) {
                val deviceResponses = response.body()!!
                LogUtil.i("DTMFRepositoryImp", "getDeviceResponses: $deviceResponses")
                return RetrofitResult.Success(deviceResponses)
            } else {
                val statusCode = response.code()
                val errorMessage =
                    response.errorBody()?.string() // Extract the error message from the response body
                LogUtil.i(
                    "DTMFRepositoryImp",
                    "getDeviceResponses: statusCode=$statusCode, $errorMessage"
                )
                return RetrofitResult.Error(statusCode, errorMessage)
            }
        } catch (e: IOException) {
            LogUtil.e("DTMFRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e("DTMFRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
    }

    /**
     * Success depends only on isSuccessful, so an empty body is fine here; no local rows are
     * changed.
     */
    override suspend fun deleteDeviceResponse(responseId: Int): RetrofitResult<Unit> {
        try {
            val response = api.deleteDeviceResponse(responseId)
            if (response.isSuccessful) {
                return RetrofitResult.Success(Unit)
            } else {
                val statusCode = response.code()
                val errorMessage =
                    response.errorBody()?.string() // Extract the error message from the response body
                LogUtil.i(
                    "DTMFRepositoryImp",
                    "deleteDeviceResponse: statusCode=$statusCode, $errorMessage"
                )
                return RetrofitResult.Error(statusCode, errorMessage)
            }
        } catch (e: IOException) {
            LogUtil.e("DTMFRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e("DTMFRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
    }

    /**
     * The suspend getAll* reads cover every device at once; they are the bulk counterparts of the
     * per-device Flow readers above.
     */
    override suspend fun getAllGroups(): List<Group> {
        return dao.getAllGroups()
    }

    override suspend fun getAllZones(): List<Zone> {
        return dao.getAllZones()
    }

    override suspend fun getAllUsers(): List<DTMFUser> {
        return dao.getAllUsers()
    }

    override suspend fun getAllConfigs(): List<DTMFConfigs> {
        return dao.getAllConfigs()
    }

    /**
     * Delegates entirely to the DAO; which tables are emptied is decided there.
     */
    override suspend fun clearForImport() {
        return dao.clearForImport()
    }

    /**
     * Returns null when the DAO has no name for the UID.
     */
    override fun getNameByUID(deviceUID: String): String? {
        return dao.getNameByUID(deviceUID)
    }

}


private const val TAG = "DTMFRepositoryImp"
