/*
 * Room entity for a device group whose Int state packs bit flags read by isArmed, problemExist and
 * alarmInGroup.
 */
package com.sydario.gmonitordemo.core.data.local.entity.dtmf

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Example: state 5 (binary 101) means armed with an alarm and no problem.
 */
@Entity(tableName = "dtmf_device_groups")
data class Group(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var number: Int,
    var name: String,
    var state: Int,
    val deviceId: Int,
)
