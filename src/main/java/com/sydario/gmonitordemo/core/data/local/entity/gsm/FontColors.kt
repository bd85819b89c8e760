/*
 * Room entity for the FontColors table: each row, keyed by id and tagged with a deviceId, holds
 * integer color settings for in1–in5, ok1–ok2 and four user groups.
 */
package com.sydario.gmonitordemo.core.data.local.entity.gsm

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every color field defaults to 0, so a row built from only id and deviceId stores 0 in all
 * eighteen color columns.
 */
@Entity(tableName = "FontColors")
data class FontColors(
    @PrimaryKey val id: Int,
    val deviceId: Int,
    var in1_high_color: Int = 0,
    var in1_low_color: Int = 0,
    var in2_high_color: Int = 0,
    var in2_low_color: Int = 0,
    var in3_high_color: Int = 0,
    var in3_low_color: Int = 0,
    var in4_high_color: Int = 0,
    var in4_low_color: Int = 0,
    var in5_high_color: Int = 0,
    var in5_low_color: Int = 0,
    var ok1_high_color: Int = 0,
    var ok1_low_color: Int = 0,
    var ok2_high_color: Int = 0,
    var ok2_low_color: Int = 0,
    //==>  User group font colors  <==
    var userGroup1Color: Int = 0,
    var userGroup2Color: Int = 0,
    var userGroup3Color: Int = 0,
    var userGroup4Color: Int = 0
)
