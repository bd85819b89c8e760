/*
 * Room entity for a zone, tied to its group and device by plain ids, with no declared foreign
 * keys.
 */
package com.sydario.gmonitordemo.core.data.local.entity.dtmf

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id defaults to 0, so Room generates it on insert; every field is val, so changes need copy().
 */
@Entity(tableName = "dtmf_device_zones")
data class Zone(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val number: Int,
    val name: String,
    val state: Int,
    val groupId: Int,
    val deviceId: Int
)
