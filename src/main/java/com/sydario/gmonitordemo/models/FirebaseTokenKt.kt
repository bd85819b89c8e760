/*
 * Standalone check that builds a token, then parses a UTC timestamp and prints how long ago it
 * was.
 */
package com.sydario.gmonitordemo.models

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun main() {
    val ft = FirebaseToken(1,"adroid","token",true,"sometime")
    println(ft.device_token == "token")

    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.UK)
    // The pattern treats Z as literal text, so setting UTC makes the parse read the time as UTC.
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    var lastUpdateString = "2023-04-17T09:05:41.082934Z"
    // removeRange(23,26) drops three of the six fractional digits, leaving the milliseconds the
    // SSS pattern expects, so .082934Z becomes .082Z.
    lastUpdateString = lastUpdateString.removeRange(23,26).toString()


    println(lastUpdateString)
    val lastUpdate = sdf.parse(lastUpdateString)!!
    val currentDate = Date()
    println("CurrentDate > lastUpdate: ${currentDate.time > lastUpdate.time}")
    println("diff = ${(currentDate.time - lastUpdate.time)/1000}sec")

    val time = (currentDate.time - lastUpdate.time)
    // Each unit is a truncated total, not a remainder; 90000000 ms gives days 1 and hours 25.
    val days = time/1000/3600/24
    val hours = time/1000/3600
    val minute = time/1000/60
    val secs = time/1000
    val weeks = days/7
    println("days:${days}\nhours${hours}\nminutes:${minute}\nseconds:${secs}")
}
