/*
 * Converts UTC timestamp strings to the device's local time and gives how many whole hours have
 * passed since one. Parse failures never escape: the conversions return an all-zero date string
 * and timeDelta returns 72.
 */
package com.sydario.gmonitordemo.utils

import android.annotation.SuppressLint
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateTimeUtil {
    companion object {
        private val dateTimeFormatIn = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.UK)
        private val dateTimeFormatOut = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK)

        /**
         * Runs after both formatters exist, and the quoted 'Z' carries no zone, so the UTC set
         * here is what makes input parse as UTC. The output zone is the device default read once
         * at this point, not per call.
         */
        init {
            dateTimeFormatIn.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateTimeFormatOut.setTimeZone(TimeZone.getDefault());
        }

        @SuppressLint("SimpleDateFormat")
        fun fromUTCToLocal(utcTimestamp: String): String {
            try {
                return dateTimeFormatOut.format(dateTimeFormatIn.parse(utcTimestamp)!!)
            } catch (e: Exception) {
                return "0000-00-00 00:00:00"
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun timeDelta(utcTimeStamp: String?): Long {
            // Missing input counts as 72 hours, the same as a failed parse.
            if (utcTimeStamp == null || utcTimeStamp.isEmpty()) {
                return 72
            }

            val currentDate = Date()
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK)
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // removeRange(23, 26) drops the fourth to sixth fraction digits, so a 27-character
                // stamp ending ss.SSSSSSZ fits the millisecond pattern; input shorter than 26
                // characters throws and ends in 72.
                val pastDate = formatter.parse(utcTimeStamp.removeRange(23, 26).toString())!!
                val timeDifferenceMillis = currentDate.time - pastDate.time
                // Integer division truncates to whole hours, e.g. 5,399,000 ms gives 5399 s, then
                // 1 hour.
                return timeDifferenceMillis / 1000 / 3600
            } catch (ex: Exception) {
                Log.e(TAG, "Failed to get time delta", ex)
                return 72
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun getDate(dateTimeString: String?): String {
            return try {
                // Does the same UTC-to-local step for a space-separated input without Z, building
                // fresh formatters each call; null input also ends in the fallback.
                val dateTimeFormatIn = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK)
                dateTimeFormatIn.setTimeZone(TimeZone.getTimeZone("UTC"));
                val value = dateTimeFormatIn.parse(dateTimeString)
                val dateTimeFormatOut = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK)
                dateTimeFormatOut.setTimeZone(TimeZone.getDefault());
                dateTimeFormatOut.format(value)
            } catch (e: Exception) {
                "0000-00-00 00:00:00"
            }
        }
    }
}
