/*
 * Room entity for one logged DTMF event per device; timestamp is TEXT, so SQLite orders it by
 * string comparison.
 */
package com.sydario.gmonitordemo.core.data.local.entity.dtmf

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "dtmf_events")
data class DTMFEvent(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    val deviceId: Int,
    val event: String,
    val timestamp: String,
)
