/*
 * Notification payload whose sender, device_name and device_type keys map to renamed properties;
 * senderType and title have defaults.
 */
package com.sydario.gmonitordemo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class FCMNotification(
    @SerializedName("sender") val senderUID: String,
    @SerializedName("device_name") val senderName: String,
    @SerializedName("device_type") val senderType: String = "easydtmf",
    val title: String = "Notification",
    val message: String,
)
