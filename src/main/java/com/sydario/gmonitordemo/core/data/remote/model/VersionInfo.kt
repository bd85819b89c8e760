package com.sydario.gmonitordemo.core.data.remote.model

/**
 * Stores the target and the minimum supported app version
 */
data class VersionInfo(
    val targetVersion: String,
    val minSupportedVersion: String
)
