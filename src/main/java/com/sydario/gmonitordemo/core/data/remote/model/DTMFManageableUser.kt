/*
 * Gson-mapped user record; only userName and isAdmin get snake_case JSON keys, while the
 * permission flags keep their property names.
 */
package com.sydario.gmonitordemo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class DTMFManageableUser(
    val id: Int,
    @SerializedName("user_name") val userName: String,
    @SerializedName("is_admin") val isAdmin: Boolean,
    val okPermission: Boolean,
    val eventLogPermission: Boolean,
)
