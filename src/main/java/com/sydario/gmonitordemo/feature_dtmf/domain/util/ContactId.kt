package com.sydario.gmonitordemo.feature_dtmf.domain.util

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFEvent

/**
 * Contact ID event data class. The Contact ID event string is formatted as XCCCGGSSS..., where X is the event
 * qualifier, CCC is the event type code, GG is the group number, and SSS is the zone or user number.
 *
 * @property id The id of the [DTMFEvent] from which this class is derived.
 * @property event The event string from which component parts are extracted.
 * @property timestamp The timestamp of the event.
 */
data class ContactId(
    var id: Int, val event: String, val timestamp: String
) {
    /**
     * Three-digit code identifying the event.
     */
    var eventTypeCode = event.substring(1, 4).toInt()

    /**
     * Two-digit group number.
     */
    var groupNumber = event.substring(4, 6).toInt()

    /**
     * Three-digit zone or user number. Ranges from 000 to 999.
     */
    var zoneOrUserNumber = event.substring(6, 9).toInt()

    /**
     * [EventType] identifier for event.
     */
    val eventType = EventType.from(eventTypeCode)

    /**
     * Contact ID event type.
     *
     * @property type Descriptive string identifying the event type.
     */
    enum class EventType(val type: String) {
        /**
         * Events that start with 1, 100-199.
         */
        ALARM("Alarm"),

        /**
         * Events that start with 4, 400-499.
         */
        ARM_DISARM("Arm/Disarm"),

        /**
         * Events that start with 3, 300-399.
         */
        TROUBLE("Technical Troubles"),

        /**
         * Events that start with 2, 200-299.
         */
        SUPERVISORY("Supervisory"),

        /**
         * Events that start with 5, 500-599.
         */
        BYPASS_DISABLES("Bypasses/Disables"),

        /**
         * All other events.
         */
        TEST_MISC("Test/Misc");

        // Mapping goes by numeric range, not by enum declaration order; codes below 100 or above
        // 599, such as 602, fall to TEST_MISC.
        companion object {
            /**
             * Retrieve the [EventType] for the specified [eventTypeCode].
             *
             * @param eventTypeCode The event code.
             * @return The returned [EventType].
             */
            fun from(eventTypeCode: Int): EventType = when (eventTypeCode) {
                in 100..199 -> ALARM
                in 200..299 -> SUPERVISORY
                in 300..399 -> TROUBLE
                in 400..499 -> ARM_DISARM
                in 500..599 -> BYPASS_DISABLES
                else -> TEST_MISC
            }
        }
    }

    /**
     * The property initializers parse the event when the object is built, so from() fails on a bad
     * event: under nine characters throws StringIndexOutOfBoundsException, and a non-digit in
     * positions 1-8 throws NumberFormatException. For example, "E13001015" gives code 130 (ALARM),
     * group 1 and zone 15. The lists below are only tested with "in", so their order and any
     * repeats have no effect. 406 is in both userEventCodes and skipGlobalEventCodes.
     */
    companion object {
        /**
         * List of Contact ID event codes that indicate the event pertains to a user.
         */
        val userEventCodes = listOf(
            // Alarms
            121,
            313, 400, 401, 402, 403, 404, 405, 406, 407, 408, 409,
            441, 442, 450, 451, 452, 453, 454, 455, 456, 457, 458, 459,
            462, 463, 464, 466,
            411, 412, 413, 414, 415, 421, 422, 424, 425, 429, 430, 431,
            574, 604, 607, 625, 642
        )

        /**
         * List of Contact ID event codes that should be skipped entirely.
         */
        val skipEventCodes = listOf(603, 760)

        /**
         * List of Contact ID event codes that should be skipped for any zone, user, or partition.
         */
        val skipGlobalEventCodes = listOf(305, 315, 316, 317, 354, 406, 750, 762, 764, 770)

        /**
         * List of Contact ID event codes whose text needs special handling. All other events use the first four
         * characters of their event string as the localization key.
         */
        val localizationExceptions = listOf(120, 137, 305, 320, 763, 764, 770)

        /**
         * Create a [ContactId] from the specified [DTMFEvent].
         *
         * @param source The [DTMFEvent] object.
         * @return The returned [ContactId].
         */
        fun from(source: DTMFEvent): ContactId =
            ContactId(source.id, source.event, source.timestamp)
    }
}
