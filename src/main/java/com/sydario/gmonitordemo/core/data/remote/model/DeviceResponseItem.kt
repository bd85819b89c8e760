/*
 * Gson-mapped device reply, also Serializable for Java serialization; sender_uid, device_type,
 * device_response and command_id are renamed JSON keys.
 */
package com.sydario.gmonitordemo.core.data.remote.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DeviceResponseItem(val id: Int,
                              @SerializedName("sender_uid") val senderUID: String,
                              @SerializedName("device_type") val deviceType: String,
                              @SerializedName("device_response") val deviceResponse: String,
                              var timestamp: String,
                              @SerializedName("command_id") val commandId: Int
): Serializable
