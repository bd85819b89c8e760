/*
 * Serializable device token record whose token can be replaced, with device_type defaulting to
 * "android".
 */
package com.sydario.gmonitordemo.models

import java.io.Serializable

data class FirebaseToken(
    val id: Int,
    val device_type : String = "android",
    var device_token: String,
    val is_valid : Boolean,
    val last_update: String
) : Serializable
