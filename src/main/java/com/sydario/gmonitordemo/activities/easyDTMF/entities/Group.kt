/*
 * Room entity storing a group's number, name and integer state per device UID, keyed by a
 * generated id.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Group(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var number: Int,
    var name: String,
    var state: Int,
    val deviceUID: String
)
