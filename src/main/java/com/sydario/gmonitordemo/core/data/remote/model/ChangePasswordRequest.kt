/*
 * Request body for a password change. Gson writes password as current_password and newPassword as
 * new_password.
 */
package com.sydario.gmonitordemo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("current_password") val password: String,
    @SerializedName("new_password") val newPassword: String,
)
