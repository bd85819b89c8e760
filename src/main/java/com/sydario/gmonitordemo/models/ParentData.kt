/*
 * Group entry holding an event sublist; the defaults give an empty, collapsed group.
 */
package com.sydario.gmonitordemo.models

data class ParentData(
    val groupName: String? = null,
    var type: Int = 0,
    var subList : DeviceEventList = DeviceEventList(),
    var isExpanded : Boolean = false,
    var textColor : Int = 0,
)
