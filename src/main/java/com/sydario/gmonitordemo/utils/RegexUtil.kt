/*
 * Recognises device message formats through a function on the companion, so no instance is needed.
 */
package com.sydario.gmonitordemo.utils

/**
 * Text patterns of the device messages.
 */
class RegexUtil {
    companion object {
        /**
         * A Contact ID event is the qualifier (E, R or P) and eight digits: event code, partition
         * and zone or user, e.g. "E13001005". Gives the match, or null for any other text.
         */
        fun isContactID(text: String): MatchResult? {
            // matchEntire needs the whole text to match, so a trailing space gives null.
            return Regex("[ERP]\\d{8}").matchEntire(text)
        }
    }
}
