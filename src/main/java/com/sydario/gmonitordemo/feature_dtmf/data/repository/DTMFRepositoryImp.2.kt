package com.sydario.gmonitordemo.feature_dtmf.data.repository

/**
 * File-private log tag, so other files can declare their own TAG.
 */
private const val TAG = "DTMFRepositoryImp"
