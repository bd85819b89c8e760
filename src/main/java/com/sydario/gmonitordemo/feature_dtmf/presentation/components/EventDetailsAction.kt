/*
 * Builds the long-press detail text for one Contact ID event and opens the details dialog. The
 * event's group is found by number, then either a user or a zone name is looked up, depending on
 * whether the event type code is a user event. Any name that is not found falls back to its raw
 * number. The text is written to the shared eventDetails state before the dialog flag is set, so
 * the dialog opens with the new content.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.utils.fromUTCToLocal
import com.sydario.gmonitordemo.feature_dtmf.domain.util.ContactId
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFState

internal class EventDetailsAction(
    private val state: DTMFState,
    private val contactId: ContactId,
    private val context: Context,
    private val eventDetails: MutableState<String>,
    private val eventMeaning: String,
    private val openEventDetailsDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val group = state.groups.firstOrNull { it.number == contactId.groupNumber }

        // Example: a non-user event for group 2 that is not in state.groups shows "2" as the
        // group, and its zone also shows as a bare number, because the zone filter needs a matched
        // group.
        val eventDetailsString: String = if (ContactId.userEventCodes.contains(contactId.eventTypeCode)) {
            context.resources.getString(
                R.string.GroupAndUserWithNames,
                group?.name ?: contactId.groupNumber.toString(),
                state.users.firstOrNull { it.number == contactId.zoneOrUserNumber }?.name
                    ?: contactId.zoneOrUserNumber.toString(),
            )
        } else {
            context.resources.getString(
                R.string.GroupAndZoneWithNames,
                group?.name ?: contactId.groupNumber.toString(),
                // Zones are only looked up inside the event's group
                state.zones.firstOrNull {
                    (group != null) && (it.groupId == group.id) && (it.number == contactId.zoneOrUserNumber)
                }?.name ?: contactId.zoneOrUserNumber.toString(),
            )
        }

        // Three lines: the event meaning, the group and user or zone line, then the timestamp in
        // local time.
        eventDetails.value = "$eventMeaning\n$eventDetailsString\n${contactId.timestamp.fromUTCToLocal()}"
        openEventDetailsDialog.value = true
    }
}
