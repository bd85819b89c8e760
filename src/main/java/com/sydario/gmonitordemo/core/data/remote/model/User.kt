/*
 * Holds a user record that Gson maps from snake_case JSON keys; token is mutable and starts as
 * null.
 */
package com.sydario.gmonitordemo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class User(
    val id: Int,
    val username: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    val email: String,
    @SerializedName("is_staff") val isStaff: Boolean,
    @SerializedName("is_super") val isSuper: Boolean,
    var token: String? = null
)
