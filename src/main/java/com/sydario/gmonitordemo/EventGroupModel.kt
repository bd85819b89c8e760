/*
 * Bundles an event list with a group name, text colour and expansion flag that starts false.
 */
package com.sydario.gmonitordemo

import com.sydario.gmonitordemo.models.EasyGSMEventList

class EventGroupModel(
    var eventList: EasyGSMEventList,
    var groupName: String,
    var textColor: Int
) {
    var isExpanded: Boolean = false
}
