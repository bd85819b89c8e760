package com.sydario.gmonitordemo.feature_devices.data.repository

/**
 * Private to this file, so other files can declare their own TAG without a clash.
 */
private const val TAG = "DeviceRepositoryImp"
