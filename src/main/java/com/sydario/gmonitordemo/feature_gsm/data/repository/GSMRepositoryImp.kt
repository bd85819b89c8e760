/*
 * Combines a local store (`GSMDao`) with a remote API (`ApiService`) for GSM devices, their events
 * and their per-device display settings. Local getters and inserts pass straight through to the
 * DAO. Network methods call the API, write any successful body into the DAO and turn the outcome
 * into a `RetrofitResult`; `refreshEvents` uses Kotlin's `Result` instead. A 404 from a
 * device-scoped endpoint also deletes that device's local row, so the local copy follows the
 * server. Only `IOException` and `HttpException` are caught and returned as failures; any other
 * exception propagates to the caller.
 */
package com.sydario.gmonitordemo.feature_gsm.data.repository

import com.sydario.gmonitordemo.core.data.local.dao.GSMDao
import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.GSMEvent
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.core.data.remote.ApiService
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.core.data.remote.model.UserCommand
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

/**
 * Log tag passed to every `LogUtil` call in this class.
 */
private const val TAG = "GSMRepositoryImp"

class GSMRepositoryImp(
    private val dao: GSMDao,
    private val api: ApiService
) : GSMRepository {

    /**
     * The refresh methods return only `Unit` on success, so callers get fresh device data by
     * collecting this Flow after `refreshDevice` or `refreshData` has stored it.
     */
    override fun getDevice(id: Int): Flow<EasyGSM?> = dao.getDeviceById(id)

    override suspend fun updateDevice(device: EasyGSM) = dao.updateDevice(device)

    override suspend fun deleteDevice(device: EasyGSM) = dao.deleteDevice(device)

    override fun getEvents(deviceId: Int): Flow<List<GSMEvent>> = dao.getEventsByDeviceId(deviceId)

    override suspend fun getLabels(deviceId: Int): Labels? = dao.getLabels(deviceId)

    override suspend fun insertLabels(labels: Labels): Long = dao.insertLabels(labels)

    override suspend fun getVisibilities(deviceId: Int): Visibilities? = dao.getVisibilities(deviceId)

    override suspend fun insertVisibilities(visibilities: Visibilities): Long = dao.insertVisibilities(visibilities)

    override suspend fun getFontColors(deviceId: Int): FontColors? = dao.getFontColors(deviceId)

    override suspend fun insertFontColors(fontColors: FontColors): Long = dao.insertFontColors(fontColors)

    override suspend fun getMacrosList(deviceId: Int): List<Macros> = dao.getMacrosList(deviceId)

    override suspend fun insertMacros(macros: Macros): Long = dao.insertMacros(macros)

    override suspend fun deleteMacros(macros: Macros) = dao.deleteMacros(macros)

    override suspend fun getEventMeanings(deviceId: Int): List<EventMeaning> = dao.getEventMeanings(deviceId)

    override suspend fun insertEventMeaning(eventMeaning: EventMeaning): Long = dao.insertEventMeaning(eventMeaning)


    /**
     * Fetches one device and overwrites its local copy. An unsuccessful response, or a successful
     * one with a null body, gives `Error` with the status code and error text. For example, a 204
     * with no body yields `Error(204, null)`, because Retrofit's `errorBody()` is null for
     * successful responses; a 404 yields `Error(404, message)` after the local row has been
     * deleted.
     */
    override suspend fun refreshDevice(id: Int): RetrofitResult<Unit> {
        return try {
            val response = api.getEasyGSMDevice(id)
            if (response.isSuccessful && response.body() != null) {
                // The body was checked for null in the condition just above, so the non-null
                // assertion cannot fail here.
                val device = response.body()!!
                LogUtil.i(TAG, "refreshDevice: $device")
                dao.updateDevice(device)
                return RetrofitResult.Success(Unit)
            } else {
                val code = response.code()
                // A 404 means the server no longer knows this id, so the local device is removed
                // before the error is returned.
                if(code == 404) dao.deleteDeviceById(id)
                // `string()` consumes the error body stream and can itself throw `IOException`,
                // which the catch below turns into `Failure`.
                val errorMessage = response.errorBody()?.string()
                LogUtil.i(TAG, "refreshDevice: statusCode=${code}, $errorMessage")
                return RetrofitResult.Error(code, errorMessage)
            }
        } catch (e: IOException) {
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }
    /**
     * Returns a Kotlin `Result` carrying a message rather than a `RetrofitResult`, and unlike the
     * other device calls it does not delete the device on a 404. On failure it wraps the response
     * in a new `HttpException` that is returned, not thrown.
     */
    override suspend fun refreshEvents(deviceId: Int, lastEventId: Int): Result<String> {
        return try {
            val response = api.getEasyGSMNewEvents(deviceId, lastEventId)

            if (response.isSuccessful && response.body() != null) {
                val events = response.body()!!
                LogUtil.i(TAG, "refreshEvents: $events")
                // Each event is copied with the requested `deviceId`, so stored rows are keyed to
                // this device whatever the body held. The events are inserted one DAO call at a
                // time, so if one insert throws, the earlier inserts remain stored.
                events.forEach { event ->
                    dao.insertGSMEvent(event.copy(deviceId=deviceId))
                }
                Result.success("Data fetched and stored successfully")
            } else {
                LogUtil.e(TAG, "Response not successful")
                Result.failure(HttpException(response))
            }
        } catch (e: IOException) {
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            Result.failure(e)
        } catch (e: HttpException) {
            LogUtil.e(TAG, "HttpException, unexpected response")
            Result.failure(e)
        }
    }

    /**
     * Runs the device fetch and then the events fetch in order. If the device step fails, the
     * events are never requested. If the events step fails, the device update already written
     * stays stored. A 404 from either step deletes the local device.
     */
    override suspend fun refreshData(deviceId: Int, lastEventId: Int): RetrofitResult<Unit> {
        return try {
            // Fetch the device
            val deviceResponse = api.getEasyGSMDevice(deviceId)
            if (deviceResponse.isSuccessful && deviceResponse.body() != null) {
                val device = deviceResponse.body()!!
                LogUtil.i(TAG, "refreshDevice: $device")
                dao.updateDevice(device)
            } else {
                val code = deviceResponse.code()
                if(code == 404) dao.deleteDeviceById(deviceId)
                val errorMessage = deviceResponse.errorBody()?.string()
                LogUtil.i(TAG, "refreshDevice: statusCode=${code}, $errorMessage")
                return RetrofitResult.Error(code, errorMessage)
            }

            // Fetch new events
            val eventsResponse = api.getEasyGSMNewEvents(deviceId, lastEventId)
            if (eventsResponse.isSuccessful && eventsResponse.body() != null) {
                val events = eventsResponse.body()!!
                LogUtil.i(TAG, "refreshEvents: $events")
                // Builds new `GSMEvent` entities that carry over only id, event and timestamp,
                // with the requested `deviceId`. They are written in one batch call, unlike the
                // per-event loop in `refreshEvents`.
                val eventEntities = events.map { event ->
                    GSMEvent(
                        id = event.id,
                        deviceId = deviceId,
                        event = event.event,
                        timestamp = event.timestamp
                    )
                }
                dao.insertGSMEvents(eventEntities)
                // This is the value of the `try` expression; every other path in the block leaves
                // through an explicit `return` or a `catch`.
                RetrofitResult.Success(Unit)
            } else {
                val code = eventsResponse.code()
                if(code == 404) dao.deleteDeviceById(deviceId)
                val errorMessage = eventsResponse.errorBody()?.string()
                LogUtil.i(TAG, "refreshEvents: statusCode=${code}, $errorMessage")
                return RetrofitResult.Error(code, errorMessage)
            }
        } catch (e: IOException) {
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

    /**
     * Not a suspend function, so this DAO lookup runs synchronously on the caller's thread. It is
     * keyed by the device UID string and the event text rather than by numeric id.
     */
    override fun getSingleEventMeaning(deviceUID: String, event: String): EventMeaning? {
        return dao.getSingleEventMeaning(deviceUID, event)
    }

    /**
     * Also a synchronous lookup by UID string; it gives null when the DAO finds no name.
     */
    override fun getNameByUID(deviceUID: String): String? {
        return dao.getNameByUID(deviceUID)
    }

    /**
     * Wraps the command in a single-entry map under the key "command" and returns the server's
     * `UserCommand` unchanged. Nothing is stored locally, but a 404 still deletes the device.
     */
    override suspend fun sendCommand(
        deviceId: Int,
        command: String
    ): RetrofitResult<UserCommand> {
        return try {
            val commandMap = mapOf("command" to command)
            val response = api.sendCommandToEasyGSM(deviceId, commandMap)
            if (response.isSuccessful && response.body() != null) {
                val sentCommand = response.body()!!
                LogUtil.i(TAG, "sendCommand: $sentCommand")
                return RetrofitResult.Success(sentCommand)
            } else {
                val code = response.code()
                if(code == 404) dao.deleteDeviceById(deviceId)
                val errorMessage = response.errorBody()?.string()
                LogUtil.i(TAG, "sendCommand: statusCode=${code}, $errorMessage")
                return RetrofitResult.Error(code, errorMessage)
            }
        } catch (e: IOException) {
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

    override suspend fun clearEvents(deviceId: Int): RetrofitResult<Unit> {
        return try {
            val response = api.deleteEasyGSMEvents(deviceId)
            // Only a 204 counts as cleared. A 200 passes `isSuccessful` but falls to the else
            // branch and returns `Error(200, null)`, since there is no error body. Local events
            // are deleted only after the server has confirmed.
            if (response.isSuccessful && response.code() == 204) {
                dao.deleteEvents(deviceId)
                return RetrofitResult.Success(Unit)
            } else {
                val code = response.code()
                if(code == 404) dao.deleteDeviceById(deviceId)
                val errorMessage = response.errorBody()?.string()
                LogUtil.i(TAG, "clearEvents: statusCode=${code}, $errorMessage")
                return RetrofitResult.Error(code, errorMessage)
            }
        } catch (e: IOException) {
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

    /**
     * Not tied to a device, so a 404 here deletes nothing. The list is returned to the caller
     * without being cached.
     */
    override suspend fun getDeviceResponses(): RetrofitResult<List<DeviceResponseItem>> {
        return try {
            val response = api.fetchDeviceResponseList()
            if (response.isSuccessful && response.body() != null) {
                val deviceResponses = response.body()!!
                LogUtil.i(TAG, "getDeviceResponses: $deviceResponses")
                return RetrofitResult.Success(deviceResponses)
            } else {
                val code = response.code()
                val errorMessage = response.errorBody()?.string()
                LogUtil.i(TAG, "getDeviceResponses: statusCode=${code}, $errorMessage")
                return RetrofitResult.Error(code, errorMessage)
            }
        } catch (e: IOException) {
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

    override suspend fun deleteDeviceResponse(responseId: Int): RetrofitResult<Unit> {
        return try {
            val response = api.deleteDeviceResponse(responseId)
            // Any 2xx code counts as success and the body is ignored, unlike the strict 204 check
            // in `clearEvents`. Nothing local changes either way.
            if (response.isSuccessful) {
                return RetrofitResult.Success(Unit)
            } else {
                val code = response.code()
                val errorMessage = response.errorBody()?.string()
                LogUtil.i(TAG, "deleteDeviceResponse: statusCode=${code}, $errorMessage")
                return RetrofitResult.Error(code, errorMessage)
            }
        } catch (e: IOException) {
            LogUtil.e(TAG, "IOException, you might not have internet connection")
            RetrofitResult.Failure(e)
        } catch (e: HttpException) {
            LogUtil.e(TAG, "HttpException, unexpected response")
            RetrofitResult.Failure(e)
        }
    }

    /**
     * This and the following `getAll` methods read every row, with no device filter, unlike the
     * per-device getters above.
     */
    override suspend fun getAllLabels(): List<Labels> {
        return dao.getAllLabels()
    }

    override suspend fun getAllVisibilities(): List<Visibilities> {
        return dao.getAllVisibilities()
    }

    override suspend fun getAllFontColors(): List<FontColors> {
        return dao.getAllFontColors()
    }

    override suspend fun getAllEventMeanings(): List<EventMeaning> {
        return dao.getAllEventMeanings()
    }

    override suspend fun getAllMacros(): List<Macros> {
        return dao.getAllMacros()
    }

    /**
     * Delegates wholly to the DAO, which decides what is cleared; no network call is made.
     */
    override suspend fun clearForImport() {
        dao.clearForImport()
    }

}

