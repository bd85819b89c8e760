/*
 * Room entity storing one device's DTMF settings, linked to the device only through deviceId.
 */
package com.sydario.gmonitordemo.core.data.local.entity.dtmf

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id has no default, so callers pass 0 to let Room generate the key on insert.
 */
@Entity(tableName = "dtmf_device_configs")
data class DTMFConfigs(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    val deviceId: Int,
    val eventGrouping: Boolean = false,
    val firmwareVersion: String = "",
)
