package com.sydario.gmonitordemo.fragments

import java.text.SimpleDateFormat
import java.util.TimeZone

private const val TAG = "EasyGSMEventFragment"

fun getDate(dateTimeString: String): String {
    // Returned unchanged when parsing fails.
    var resultDate = "0000-00-00 00:00:00"

    try {
        val dateTimeFormatIn = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Input is read as UTC; the result is shown in the device's default zone.
        dateTimeFormatIn.timeZone = TimeZone.getTimeZone("UTC")
        val value = dateTimeFormatIn.parse(dateTimeString)

        val dateTimeFormatOut = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        dateTimeFormatOut.timeZone = TimeZone.getDefault()
        resultDate = dateTimeFormatOut.format(value)
    } catch (e: Exception) {

    }
    return resultDate
}
