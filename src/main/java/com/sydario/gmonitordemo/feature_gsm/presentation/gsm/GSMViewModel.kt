package com.sydario.gmonitordemo.feature_gsm.presentation.gsm

/**
 * File-private, so other files in this package can declare their own TAG.
 */
private const val TAG = "GSMViewModel"
