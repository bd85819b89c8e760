/*
 * Room entity for a numbered user on one device; number and name are vars and can change after
 * insert.
 */
package com.sydario.gmonitordemo.core.data.local.entity.dtmf

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "dtmf_users")
data class DTMFUser(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var number: Int,
    var name: String,
    val deviceId: Int,
)
