/*
 * Token record; snake_case property names serve as JSON keys, and only app_version is nullable.
 */
package com.sydario.gmonitordemo.core.data.remote.model

data class FirebaseToken(
    val id: Int,
    val device_type: String = "android",
    val app_version: String?,
    var device_token: String,
    val is_valid: Boolean,
    val last_update: String
)
