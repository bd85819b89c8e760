/*
 * Keeps the local device store in step with the backend. Reads come straight from the DAO's Flow,
 * while writes go to the server first and are copied into the DAO only after a successful reply.
 * Each network method picks the endpoint and DAO call from the type string "easygsm" or
 * "easydtmf". Each then turns the outcome into a RetrofitResult: Success, Error with the HTTP code
 * and error text, or Failure wrapping a caught IOException or HttpException. refreshDevices does
 * the full sync: it upserts every fetched device, then removes local rows the server no longer
 * lists.
 */
package com.sydario.gmonitordemo.feature_devices.data.repository

import com.sydario.gmonitordemo.core.data.local.dao.DeviceDao
import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.core.data.remote.ApiService
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_devices.domain.repository.DeviceRepository
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import retrofit2.HttpException

/**
 * Holds no state beyond the injected dao and api. The add, update, delete and refresh paths write
 * to the DAO only after a successful server reply, so local rows change only on server-confirmed
 * results. The one exception is dao.forceLogout() on a 401.
 */
class DeviceRepositoryImp(
    private val dao: DeviceDao,
    private val api: ApiService
) : DeviceRepository {

    // Create a cache to hold the current list of devices
    private var deviceCache: List<Device> = emptyList()
    /**
     * Returns the DAO stream unchanged, so collectors see every change the sync methods below
     * write through the same DAO.
     */
    override fun getAllDevices(): Flow<List<Device>> {
        return dao.getAllDevices()
    }

    override suspend fun addDevice(
        deviceName: String,
        deviceUID: String,
        deviceType: String
    ): RetrofitResult<Unit> {
        try {
            // An unrecognised deviceType returns Success without calling the server or touching
            // the DAO, so callers cannot tell it apart from a real add.
            val response = when (deviceType) {
                "easygsm" -> {
                    // Both known types send the same uid and device_name map; only the endpoint
                    // differs.
                    val body = mapOf("uid" to deviceUID, "device_name" to deviceName)
                    api.addEasyGSMToUserAccount(body)
                }

                "easydtmf" -> {
                    val body = mapOf("uid" to deviceUID, "device_name" to deviceName)
                    api.addEasyDTMFToUserAccount(body)
                }

                else -> return RetrofitResult.Success(Unit)
            }

            // A 2xx reply with an empty body falls into the else branch and becomes Error with
            // that success code, for example Error(200, ...), not Success.
            if (response.isSuccessful && response.body() != null) {
                // Device response successfully fetched from backend server
                val fetchedDevice = response.body()!!
                // The local row type follows the type the server returns, not the requested
                // deviceType. A returned type outside the two known strings stores nothing, yet
                // the method still returns Success.
                LogUtil.i("DeviceRepositoryImp", "addDevice: $fetchedDevice")

                //Save the device info fetched from backend server to local DB
                when(fetchedDevice.type){
                    "easygsm" -> {
                        val model: EasyGSM = EasyGSM(
                            id = fetchedDevice.id,
                            deviceName = fetchedDevice.deviceName,
                            isAdmin = fetchedDevice.isAdmin,
                            uid = fetchedDevice.uid
                        )
                        dao.insertGSM(model)
                    }
                    "easydtmf" -> {
                        // Arguments are filled by position. The seventh is 0 here, while
                        // refreshDevices passes fetchedDevice.isConnected in that slot, so a newly
                        // added DTMF row keeps 0 until a later refresh or update writes it.
                        val model: EasyDTMF = EasyDTMF(
                            fetchedDevice.id,
                            fetchedDevice.deviceName,
                            fetchedDevice.isAdmin,
                            false,
                            false,
                            fetchedDevice.uid,
                            0,
                            false,
                            "0000-00-00T00:00:00Z",
                            "0000-00-00T00:00:00Z"
                        )
                        dao.insertDTMF(model)
                    }
                }

                return RetrofitResult.Success(Unit)
            } else {
                val code = response.code()
                // The 401 check comes before errorBody is read, so the server's error text is
                // dropped. The fixed message "Unauthorized" is returned after dao.forceLogout().
                if (code == 401) { // invalid credential
                    dao.forceLogout()
                    return RetrofitResult.Error(code, "Unauthorized")
                }
                // errorBody() may be null, which gives a null message. string() consumes the body,
                // so it is read once into a local and reused for both the log and the result.
                val errorResponse = response.errorBody()?.string()
                LogUtil.i(
                    "DeviceRepositoryImp",
                    "addDevice: statusCode=${code}\nerrorResponse = $errorResponse"
                )
                return RetrofitResult.Error(code, errorResponse)

            }

        } catch (e: IOException) {
            // Only these two exception types are caught. An exception thrown by the DAO inserts
            // above reaches the caller directly.
            LogUtil.e("DeviceRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)

        } catch (e: HttpException) {
            LogUtil.e("DeviceRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }

    }

    override suspend fun updateDevice(device: Device): RetrofitResult<Unit> {
        try {
            // Dispatch uses the local device.type and device.id, and only the name is sent. The
            // isConnected and isAdmin values written to the DAO therefore come from the server's
            // reply, not from the passed device.
            val response = when (device.type) {
                "easygsm" -> {
                    val body = mapOf("device_name" to device.deviceName)
                    api.renameEasyGSMDevice(device.id, body)
                }

                "easydtmf" -> {
                    val body = mapOf("device_name" to device.deviceName)
                    api.renameEasyDTMFDevice(device.id, body)
                }

                else -> return RetrofitResult.Success(Unit)
            }

            // As in addDevice, a successful reply without a body is reported as Error, and the
            // local row keeps its old name.
            if (response.isSuccessful && response.body() != null) {
                // Device response successfully fetched from backend server
                val updatedDevice = response.body()!!
                LogUtil.i("DeviceRepositoryImp", "updatedDevice: $updatedDevice")
                //Save the device info fetched from backend server to local DB
                when(device.type){
                    "easygsm" -> dao.updateGSM(
                        updatedDevice.id, updatedDevice.isConnected, updatedDevice.isAdmin, updatedDevice.deviceName
                    )
                    "easydtmf" -> dao.updateDTMF(
                        updatedDevice.id, updatedDevice.isConnected, updatedDevice.isAdmin, updatedDevice.deviceName
                    )
                }

                return RetrofitResult.Success(Unit)
            } else {
                val code = response.code()
                if (code == 401) { // invalid credential
                    dao.forceLogout()
                    return RetrofitResult.Error(code, "Unauthorized")
                }
                val errorResponse = response.errorBody()?.string()
                LogUtil.i(
                    "DeviceRepositoryImp",
                    "updateDevice: statusCode=${code}, errorResponse = $errorResponse"
                )
                return RetrofitResult.Error(code, errorResponse)
            }

        } catch (e: IOException) {
            LogUtil.e("DeviceRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)

        } catch (e: HttpException) {
            LogUtil.e("DeviceRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
    }

    override suspend fun deleteDevice(device: Device): RetrofitResult<Unit> {
        try {
            val response = when (device.type) {
                "easygsm" -> {

                    // The delete calls need only the server id; no request body is sent.
                    api.deleteEasyGSM(device.id)
                }

                "easydtmf" -> {
                    api.deleteEasyDTMF(device.id)
                }

                else -> return RetrofitResult.Success(Unit)
            }

            // Unlike add and update, success here does not need a response body, so an empty 2xx
            // reply such as 204 still removes the local row.
            if (response.isSuccessful) {
                // Remove the device from local DB
                deleteLocalDevice(device)

                return RetrofitResult.Success(Unit)
            } else {
                // A 401 calls dao.forceLogout() and leaves the local device row in place.
                val code = response.code()
                if (code == 401) { // invalid credential
                    dao.forceLogout()
                    return RetrofitResult.Error(code, "Unauthorized")
                }
                val errorResponse = response.errorBody()?.string()
                LogUtil.i(
                    "DeviceRepositoryImp",
                    "deleteDevice: statusCode=${code},\nerrorResponse = $errorResponse"
                )
                return RetrofitResult.Error(code, errorResponse)
            }

        } catch (e: IOException) {
            LogUtil.e("DeviceRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)

        } catch (e: HttpException) {
            LogUtil.e("DeviceRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
    }

    /**
     * Shared by deleteDevice and the pruning step of refreshDevices. A type other than the two
     * known strings matches no branch and deletes nothing.
     */
    private suspend fun deleteLocalDevice(device: Device) {
        when(device.type){
            "easygsm" -> dao.deleteGSMById(device.id)
            "easydtmf" -> dao.deleteDTMFById(device.id)
        }
    }

    override suspend fun refreshDevices(): RetrofitResult<Unit> {
        // Only the fetch is guarded. Exceptions from the upserts or the pruning below are not
        // turned into Failure.
        val response = try {
            api.fetchDeviceList()
        } catch (e: IOException) {
            LogUtil.e(
                "DeviceRepositoryImp",
                "IOException, you might not have internet connection",
                e
            )
            return RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e("DeviceRepositoryImp", "HttpException, unexpected response", e)
            return RetrofitResult.Failure(e)
        }
        // A 2xx reply with a null body goes to the else branch, leaving local data untouched.
        if (response.isSuccessful && response.body() != null) {
            // Device list successfully fetched from backend server
            val deviceListResponse = response.body()!!
            LogUtil.i("DeviceRepositoryImp", "refreshDevices: $deviceListResponse")

            /* Save device list info fetched from backend server into local DB */
            deviceListResponse.forEach { fetchedDevice ->
                when (fetchedDevice.type) {
                    "easygsm" -> {
                        val model = EasyGSM(
                            id = fetchedDevice.id,
                            deviceName = fetchedDevice.deviceName,
                            isAdmin = fetchedDevice.isAdmin,
                            uid = fetchedDevice.uid,
                            isConnected = fetchedDevice.isConnected

                        )
                        // Upserts rather than inserts, so an already stored device is overwritten
                        // with the server's name, admin flag, uid and connection state.
                        dao.upsertGSM(model)
                    }

                    "easydtmf" -> {
                        val model = EasyDTMF(
                            fetchedDevice.id,
                            fetchedDevice.deviceName,
                            fetchedDevice.isAdmin,
                            false,
                            false,
                            fetchedDevice.uid,
                            fetchedDevice.isConnected,
                            false,
                            "0000-00-00T00:00:00Z",
                            "0000-00-00T00:00:00Z"
                        )
                        // Like addDevice, this fills the DTMF fields the server does not supply
                        // with the same fixed values. Any local values in those fields are
                        // replaced on every refresh.
                        dao.upsertDTMF(model)
                    }
                }
            }

            /* Remove local devices that are no longer in the backend list */
            val fetchedKeys = deviceListResponse.map { it.type to it.id }.toSet()
            // Pruning runs after the upserts and compares (type, id) pairs, because an id is only
            // matched within its type. Example: fetched [(easygsm, 3)] with local GSM 3 and DTMF 3
            // keeps GSM 3 and deletes DTMF 3. first() takes a single snapshot of the Flow rather
            // than collecting it. An empty fetched list deletes every local device of a known
            // type.
            dao.getAllDevices().first().forEach { localDevice ->
                if ((localDevice.type to localDevice.id) !in fetchedKeys) deleteLocalDevice(localDevice)
            }

            return RetrofitResult.Success(Unit)
        } else {
            // Unlike the other methods, this error path logs neither the status code nor the error
            // body.
            val code = response.code()
            if (code == 401) { // invalid credential
                dao.forceLogout()
                return RetrofitResult.Error(code, "Unauthorized")
            }
            val errorResponse = response.errorBody()?.string()
            return RetrofitResult.Error(code, errorResponse)
        }
    }

    /**
     * Registration only calls the server. Nothing is written to the DAO, and the reply body is
     * logged and then discarded.
     */
    override suspend fun registerDevice(deviceType: String, deviceUID: String): RetrofitResult<Unit> {
        try {
            val response = when (deviceType) {
                "easygsm" -> {
                    val body = mapOf("uid" to deviceUID)
                    api.addEasyGSMToDatabase(body)
                }

                "easydtmf" -> {
                    val body = mapOf("uid" to deviceUID)
                    api.addEasyDTMFToDatabase(body)
                }

                else -> return RetrofitResult.Success(Unit)
            }

            if (response.isSuccessful && response.body() != null) {
                // Device response successfully fetched from backend server
                val fetchedDevice = response.body()
                LogUtil.i("DeviceRepositoryImp", "registerDevice: $fetchedDevice")

                return RetrofitResult.Success(Unit)
            } else {
                // There is no 401 check here, so an unauthorized reply comes back as an ordinary
                // Error and dao.forceLogout() is not called.
                val code = response.code()
                val errorResponse = response.errorBody()?.string()
                LogUtil.i(
                    "DeviceRepositoryImp",
                    "registerDevice: statusCode=${code}\nerrorResponse = $errorResponse"
                )
                return RetrofitResult.Error(code, errorResponse)
            }

        } catch (e: IOException) {
            LogUtil.e("DeviceRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)

        } catch (e: HttpException) {
            LogUtil.e("DeviceRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
    }


    override suspend fun getDeviceResponses(): RetrofitResult<List<DeviceResponseItem>> {
        try {
            // No type switch: one call fetches every DeviceResponseItem, and the list is never
            // stored through the DAO.
            val response = api.fetchDeviceResponseList()
            if (response.isSuccessful && response.body() != null) {
                // Device response successfully fetched from backend server
                val deviceResponseList = response.body()
                LogUtil.i("DeviceRepositoryImp", "getDeviceResponses: $deviceResponseList")

                // The !! rests on the non-null check above. The server list is returned as it
                // came, without being cached.
                return RetrofitResult.Success(deviceResponseList!!)
            } else {
                val code = response.code()
                val errorResponse = response.errorBody()?.string()
                LogUtil.i("DeviceRepositoryImp", "getDeviceResponses: statusCode=$code, $errorResponse")
                return RetrofitResult.Error(code, errorResponse)
            }

        } catch (e: IOException) {
            LogUtil.e("DeviceRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)

        } catch (e: HttpException) {
            LogUtil.e("DeviceRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
    }

    override suspend fun deleteDeviceResponse(responseId: Int): RetrofitResult<Unit> {
        try {
            val response = api.deleteDeviceResponse(responseId)
            // Any 2xx counts as deleted, with or without a body. As in getDeviceResponses, a 401
            // gets no special handling.
            if (response.isSuccessful ) {
                // Device response successfully deleted from backend server
                return RetrofitResult.Success(Unit)
            } else {
                val code = response.code()
                val errorResponse = response.errorBody()?.string()
                LogUtil.i("DeviceRepositoryImp", "deleteDeviceResponse: statusCode=$code, $errorResponse")
                return RetrofitResult.Error(code, errorResponse)
            }

        } catch (e: IOException) {
            LogUtil.e("DeviceRepositoryImp", "IOException, you might not have internet connection")
            return RetrofitResult.Failure(e)

        } catch (e: HttpException) {
            LogUtil.e("DeviceRepositoryImp", "HttpException, unexpected response")
            return RetrofitResult.Failure(e)
        }
    }

}


private const val TAG = "DeviceRepositoryImp"
