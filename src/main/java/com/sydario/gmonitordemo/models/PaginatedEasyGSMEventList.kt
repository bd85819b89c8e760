/*
 * One page of events with a total count and nullable next and previous links.
 */
package com.sydario.gmonitordemo.models

data class PaginatedEasyGSMEventList(
    val count: Int,
    val next : String?,
    val previous : String?,
    val results : DeviceEventList
)
