/*
 * Room entity for a zone; the default id of 0 lets Room assign a new one on insert.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Zone(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val number: Int,
    val name: String,
    val state: Int,
    val groupId: Int,
    val deviceUID: String
)
