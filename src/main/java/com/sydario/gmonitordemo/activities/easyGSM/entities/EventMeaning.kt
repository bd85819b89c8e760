package com.sydario.gmonitordemo.activities.easyGSM.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Tabela a conter o significado de cada tipo de mensagem para a página ouvinte
 */
@Entity(tableName = "event_meaning")
data class EventMeaning (@PrimaryKey(autoGenerate = true) var id: Int,
                         @ColumnInfo(name = "device_uid") val deviceUID: String,
                         @ColumnInfo(name = "event") val event: String,
                         @ColumnInfo(name = "groupIdx") var groupIdx: Int,
                         @ColumnInfo(name = "meaning") var meaning: String ){}
