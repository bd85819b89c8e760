/*
 * Notification data with a required message, a defaulted title and optional sender and device
 * fields.
 */
package com.sydario.gmonitordemo.models

data class FirebaseNotification(
    val title : String = "Notification",
    val message : String,
    val sender : String?,
    val device_name : String?,
    val device_type : String?,
)
