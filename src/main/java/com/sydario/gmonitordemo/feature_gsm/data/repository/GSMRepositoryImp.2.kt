package com.sydario.gmonitordemo.feature_gsm.data.repository

/**
 * Log tag for this file; private, so other files can declare their own TAG.
 */
private const val TAG = "GSMRepositoryImp"
