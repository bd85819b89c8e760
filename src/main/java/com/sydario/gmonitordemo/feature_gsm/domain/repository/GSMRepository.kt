/*
 * Declares the contract for GSM device data that the use cases depend on, combining local
 * per-device settings with remote operations. Reads that callers observe return a Flow and keep
 * emitting as the data changes, while one-shot reads and writes are suspend functions. Remote
 * calls report their outcome as a RetrofitResult value, and refreshEvents reports its outcome as a
 * Result instead. No call order is imposed by the interface itself.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.repository

import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.GSMEvent
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.core.data.remote.model.UserCommand
import kotlinx.coroutines.flow.Flow

interface GSMRepository {

    suspend fun updateDevice(device: EasyGSM)
    /**
     * Collectors of this Flow must handle null as well as a device value.
     */
    fun getDevice(id: Int): Flow<EasyGSM?>
    fun getEvents(deviceId: Int): Flow<List<GSMEvent>>
    /**
     * Unlike most lookups here, this is not a suspend function, so it runs synchronously on
     * whatever thread calls it.
     */
    fun getNameByUID(deviceUID: String): String?

    suspend fun getDeviceResponses(): RetrofitResult<List<DeviceResponseItem>>
    suspend fun deleteDeviceResponse(responseId: Int): RetrofitResult<Unit>

    /**
     * Each insert returns a Long to the caller, and each single-device getter is nullable, so
     * callers must handle the absent case.
     */
    suspend fun insertVisibilities(visibilities: Visibilities): Long
    suspend fun getVisibilities(deviceId: Int): Visibilities?
    suspend fun getAllVisibilities(): List<Visibilities>

    suspend fun insertLabels(labels: Labels): Long
    suspend fun getLabels(deviceId: Int): Labels?
    suspend fun getAllLabels(): List<Labels>

    suspend fun insertFontColors(fontColors: FontColors): Long
    suspend fun getFontColors(deviceId: Int): FontColors?
    suspend fun getAllFontColors(): List<FontColors>

    suspend fun insertMacros(macros: Macros): Long
    suspend fun deleteMacros(macros: Macros)
    /**
     * Macros and event meanings come back as lists per device, so a device may have several or
     * none.
     */
    suspend fun getMacrosList(deviceId: Int): List<Macros>
    suspend fun getAllMacros(): List<Macros>

    suspend fun insertEventMeaning(eventMeaning: EventMeaning): Long
    suspend fun getEventMeanings(deviceId: Int): List<EventMeaning>
    /**
     * Like getNameByUID, this is not a suspend function and runs synchronously on the calling
     * thread.
     */
    fun getSingleEventMeaning(deviceUID: String, event: String): EventMeaning?
    suspend fun getAllEventMeanings(): List<EventMeaning>

    suspend fun refreshData(deviceId: Int, lastEventId: Int): RetrofitResult<Unit>
    suspend fun deleteDevice(device: EasyGSM)
    suspend fun clearForImport()

    suspend fun refreshDevice(id: Int): RetrofitResult<Unit>

    suspend fun clearEvents(deviceId: Int): RetrofitResult<Unit>

    suspend fun sendCommand(deviceId: Int, command: String): RetrofitResult<UserCommand>

    /**
     * This returns kotlin's Result<String> rather than RetrofitResult, so its callers unwrap the
     * outcome differently from refreshData.
     */
    suspend fun refreshEvents(deviceId: Int, lastEventId: Int): Result<String>
}
