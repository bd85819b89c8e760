/*
 * Declares the device operations the use cases depend on: one non-suspending method returns a Flow
 * of device lists, and each other method suspends and reports its outcome as a RetrofitResult.
 */
package com.sydario.gmonitordemo.feature_devices.domain.repository

import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import kotlinx.coroutines.flow.Flow

interface DeviceRepository {
    /**
     * Not suspending, so it can be called outside a coroutine, but values arrive only once the
     * returned Flow is collected.
     */
    fun getAllDevices(): Flow<List<Device>>
    suspend fun registerDevice(deviceType: String, deviceUID: String): RetrofitResult<Unit>
    suspend fun addDevice(deviceName: String, deviceUID: String, deviceType: String): RetrofitResult<Unit>
    suspend fun deleteDevice(device: Device): RetrofitResult<Unit>
    suspend fun updateDevice(device: Device): RetrofitResult<Unit>
    suspend fun refreshDevices(): RetrofitResult<Unit>
    suspend fun getDeviceResponses(): RetrofitResult<List<DeviceResponseItem>>
    suspend fun deleteDeviceResponse(responseId: Int): RetrofitResult<Unit>
}
