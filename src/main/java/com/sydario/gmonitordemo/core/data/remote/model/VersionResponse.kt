/*
 * Groups separate version info for iOS and for Android in one response.
 */
package com.sydario.gmonitordemo.core.data.remote.model

data class VersionResponse(val ios: VersionInfo, val android: VersionInfo)
