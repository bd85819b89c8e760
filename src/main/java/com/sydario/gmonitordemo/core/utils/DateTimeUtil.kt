/*
 * Converts timestamp text between a UTC pattern with 'T' and 'Z' and a local-time "yyyy-MM-dd
 * HH:mm:ss" pattern, and counts the hours elapsed since a UTC timestamp. The extension function
 * and the two conversion methods share the companion's two formatters, while timeDelta and getDate
 * build their own formatters on each call. Every method catches parse errors and returns a fixed
 * string or a default hour count instead of throwing.
 */
package com.sydario.gmonitordemo.core.utils

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private const val TAG = "DateTimeUtil"

/**
 * Does the same as DateTimeUtil.fromUTCToLocal, but as an extension on the timestamp string; text
 * it cannot parse gives the zero placeholder.
 */
fun String.fromUTCToLocal(): String {
    return try {
        DateTimeUtil.dateTimeFormatOut.format(DateTimeUtil.dateTimeFormatIn.parse(this)!!)

    } catch (e: Exception) {
        "0000-00-00 00:00:00"
    }
}

class DateTimeUtil {
    companion object {
        val dateTimeFormatIn = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.UK).apply {
            this.timeZone = TimeZone.getTimeZone("UTC")
        }

        val dateTimeFormatOut = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).apply {
            this.timeZone = TimeZone.getDefault()
        }

        fun fromUTCToLocal(utcTimestamp: String): String {
            return try {
                dateTimeFormatOut.format(dateTimeFormatIn.parse(utcTimestamp)!!)

            } catch (e: Exception) {
                "0000-00-00 00:00:00"
            }
        }

        /**
         * Parses local-time text and writes it back out in the UTC 'T'/'Z' pattern; on failure it
         * returns a fixed string.
         */
        fun fromLocalToUTC(localTimestamp: String): String {
            return try {
                dateTimeFormatIn.format(dateTimeFormatOut.parse(localTimestamp)!!)

            } catch (e: Exception) {
                "2011-01-01 00:00:00"
            }
        }

        fun timeDelta(utcTimeStamp: String?): Long {
            // Stays at 72 hours when the input is null, empty or cannot be parsed.
            var result = 72L
            if (!utcTimeStamp.isNullOrEmpty()) {
                val now = Date()
                val dateTimeFormatter =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK).apply {
                        this.timeZone = TimeZone.getTimeZone("UTC")
                    }
                try {
                    // Drop the digits beyond milliseconds so the pattern can parse it
                    val tok = utcTimeStamp.removeRange(23..25)
                    val token = dateTimeFormatter.parse(tok)
                    // Integer division truncates the result, so a gap of 7,199,999 ms gives 1
                    // hour.
                    result = now.time.minus(token!!.time).div(1000).div(3600)

                } catch (ex: Exception) {
                    Log.e(TAG, "Failed to get time delta", ex)
                }
            }

            return result
        }

        /**
         * Reads the space-separated text as UTC and formats it in the device zone; null or
         * malformed input gives the zero placeholder.
         */
        fun getDate(dateTimeString: String?): String {
            return try {
                val utcDateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).apply {
                    this.timeZone = TimeZone.getTimeZone("UTC")
                }

                val utcTimestamp = utcDateTimeFormat.parse(dateTimeString)

                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).apply {
                    this.timeZone = TimeZone.getDefault()
                }.format(utcTimestamp)

            } catch (e: Exception) {
                "0000-00-00 00:00:00"
            }
        }
    }
}
