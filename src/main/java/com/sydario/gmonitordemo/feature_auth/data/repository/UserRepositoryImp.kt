package com.sydario.gmonitordemo.feature_auth.data.repository

/**
 * Log tag for this file's messages.
 */
private const val TAG = "UserRepositoryImp"
