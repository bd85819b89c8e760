package com.sydario.gmonitordemo

/**
 * File-private log tag, so it does not clash with the TAG in DeviceAdapter.
 */
private const val TAG = "EasyGSMActivity"
