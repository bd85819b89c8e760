package com.sydario.gmonitordemo.activities.easyDTMF.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity; an id of 0 on insert lets Room generate the key.
 */
@Entity
data class DTMFConfigs(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    val deviceUID: String,
    val eventGrouping: Boolean = false, //Разная группа событий для зон, разделов и управления
)
