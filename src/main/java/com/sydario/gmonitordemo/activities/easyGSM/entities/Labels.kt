/*
 * Holds the display text for one device's inputs, outputs and user groups as a Room table row, so
 * each channel can carry its own name. A row is tied to its device through deviceUID and keyed by
 * id.
 */
package com.sydario.gmonitordemo.activities.easyGSM.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Labels(
    @PrimaryKey(autoGenerate = false) var id: Int,
    @ColumnInfo(name = "deviceUID") val deviceUID: String,
    @ColumnInfo(name="in1_label") val in1_label: String = "Input 1",
    @ColumnInfo(name="in2_label") val in2_label: String = "Input 2",
    @ColumnInfo(name="in3_label") val in3_label: String = "Input 3",
    @ColumnInfo(name="in4_label") val in4_label: String = "Input 4",
    @ColumnInfo(name="in5_label") val in5_label: String = "Virtual Input 5",
    @ColumnInfo(name="ok1_label") val ok1_label: String = "Output OK1",
    @ColumnInfo(name="ok2_label") val ok2_label: String = "Output OK2",
    @ColumnInfo(name="userGroup1_label") val userGroup1_label: String = "User Group 1",
    @ColumnInfo(name="userGroup2_label") val userGroup2_label: String = "User Group 2",
    @ColumnInfo(name="userGroup3_label") val userGroup3_label: String = "User Group 3",
    @ColumnInfo(name="userGroup4_label") val userGroup4_label: String = "User Group 4"
)
