/*
 * Room entity for the event_meaning table, keyed by id, that stores a meaning text and a groupIdx
 * for each device event string.
 */
package com.sydario.gmonitordemo.core.data.local.entity.gsm

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "event_meaning")
data class  EventMeaning(
    @PrimaryKey var id: Int,
    val deviceId: Int,
    val event: String,
    var groupIdx: Int,
    var meaning: String
)
