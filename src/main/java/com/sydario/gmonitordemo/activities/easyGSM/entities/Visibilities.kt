/*
 * Stores, per device, which inputs, outputs and the input-voltage reading are shown, as one Room
 * table row with one boolean per item.
 */
package com.sydario.gmonitordemo.activities.easyGSM.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every flag defaults to true, so an object built with only id and deviceUID marks all eight items
 * visible. As with Labels, the id must come from the caller.
 */
@Entity
data class Visibilities(
    @PrimaryKey var id: Int,
    @ColumnInfo(name = "deviceUID") val deviceUID: String,
    @ColumnInfo(name="in1_visibility") val in1_visibility: Boolean = true,
    @ColumnInfo(name="in2_visibility") val in2_visibility: Boolean = true,
    @ColumnInfo(name="in3_visibility") val in3_visibility: Boolean = true,
    @ColumnInfo(name="in4_visibility") val in4_visibility: Boolean = true,
    @ColumnInfo(name="in5_visibility") val in5_visibility: Boolean = true,
    @ColumnInfo(name="ok1_visibility") val ok1_visibility: Boolean = true,
    @ColumnInfo(name="ok2_visibility") val ok2_visibility: Boolean = true,
    @ColumnInfo(name="inVoltage_visibility") val inVoltage_visibility: Boolean = true

)
