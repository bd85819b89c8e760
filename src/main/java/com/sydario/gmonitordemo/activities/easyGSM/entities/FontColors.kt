/*
 * Defines a Room table, font_colors, that holds integer color values tied to a device UID. For
 * each of in1 to in5 and ok1 to ok2 it stores a high and a low color, plus four user group colors.
 * Every color defaults to 0, so a row can be built from an id and deviceUID alone.
 */
package com.sydario.gmonitordemo.activities.easyGSM.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "font_colors")
data class FontColors (@PrimaryKey(autoGenerate = true) var id: Int,
                       @ColumnInfo(name = "deviceUID") val deviceUID: String,
                       @ColumnInfo(name = "in1_hi_color") val in1_high_color: Int = 0,
                       @ColumnInfo(name = "in1_lo_color") val in1_low_color: Int = 0,
                       @ColumnInfo(name = "in2_hi_color") val in2_high_color: Int = 0,
                       @ColumnInfo(name = "in2_lo_color") val in2_low_color: Int = 0,
                       @ColumnInfo(name = "in3_hi_color") val in3_high_color: Int = 0,
                       @ColumnInfo(name = "in3_lo_color") val in3_low_color: Int = 0,
                       @ColumnInfo(name = "in4_hi_color") val in4_high_color: Int = 0,
                       @ColumnInfo(name = "in4_lo_color") val in4_low_color: Int = 0,
                       @ColumnInfo(name = "in5_hi_color") val in5_high_color: Int = 0,
                       @ColumnInfo(name = "in5_lo_color") val in5_low_color: Int = 0,
                       @ColumnInfo(name = "ok1_hi_color") val ok1_high_color: Int = 0,
                       @ColumnInfo(name = "ok1_lo_color") val ok1_low_color: Int = 0,
                       @ColumnInfo(name = "ok2_hi_color") val ok2_high_color: Int = 0,
                       @ColumnInfo(name = "ok2_lo_color") val ok2_low_color: Int = 0,
                       @ColumnInfo(name = "user_grp1_clr") val userGroup1Color: Int = 0,
                       @ColumnInfo(name = "user_grp2_clr") val userGroup2Color: Int = 0,
                       @ColumnInfo(name = "user_grp3_clr") val userGroup3Color: Int = 0,
                       @ColumnInfo(name = "user_grp4_clr") val userGroup4Color: Int = 0
) {}
