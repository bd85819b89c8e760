package com.sydario.gmonitordemo.feature_devices.presentation

/**
 * File-private, so other files cannot share or clash with this log tag.
 */
private const val TAG = "DeviceViewModel"
