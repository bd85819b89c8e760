/*
 * Bundles the seven device use cases into one value, so a consumer can take a single dependency
 * and call each one by property name.
 */
package com.sydario.gmonitordemo.feature_devices.domain.use_case

data class DeviceUseCases(
    val getDevices: GetDevicesUseCase,
    val addDevice: AddDeviceUseCase,
    val deleteDevice: DeleteDeviceUseCase,
    val updateDevice: UpdateDeviceUseCase,
    val refreshDevices: RefreshDevicesUseCase,
    val getDeviceResponses: GetDeviceResponseListUseCase,
    val deleteDeviceResponse: DeleteDeviceResponseUseCase
)
