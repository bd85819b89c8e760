/*
 * Room entity for the event table, keyed by id, that records an event string and its timestamp for
 * each device, with the timestamp kept as a String.
 */
package com.sydario.gmonitordemo.core.data.local.entity.gsm

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "event")
data class GSMEvent(
    @PrimaryKey var id: Int,
    val deviceId:Int,
    val event:String,
    val timestamp: String
)
