/*
 * Supplies the pieces of the DTMF events list. EventsScreenItem and EventGroupHeader adapt
 * ItemContent and GroupCardItem so that each needs only a single LazyItemScope call. Each
 * EventGroupItem carries its group's expanded flag as a MutableState, which GroupClickHandler
 * flips. EventDetailsDialog shows one event's text under the device name.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.feature_dtmf.domain.util.ContactId
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFState

/** One of the six event groups of the grouped events list. */
data class EventGroupItem(
    val type: ContactId.EventType,
    val title: String,
    val isExpanded: MutableState<Boolean>,
)

/** An event row, drawn by [ItemContent]. */
@Composable
fun LazyItemScope.EventsScreenItem(
    event: ContactId,
    context: Context,
    state: DTMFState,
    eventDetails: MutableState<String>,
    openEventDetailsDialog: MutableState<Boolean>,
) {
    /**
     * The single event is wrapped in a one-element list and passed with index 0, which is that
     * event's position in the list.
     */
    ItemContent(listOf(event), context, state, eventDetails, openEventDetailsDialog)(this, 0)
}

/** A group's header card, drawn by [GroupCardItem]; a tap expands or collapses the group. */
@Composable
fun LazyItemScope.EventGroupHeader(group: EventGroupItem, items: List<ContactId>) {
    GroupCardItem(group, items)(this)
}

internal class GroupClickHandler(private val groupItem: EventGroupItem) : () -> Unit {
    override fun invoke() {
        // isExpanded is a MutableState shared through the EventGroupItem, so flipping it
        // recomposes whatever reads it.
        groupItem.isExpanded.value = !groupItem.isExpanded.value
    }
}

/**
 * The header reads as the title followed by the event count, so a group titled Alarms with 3
 * events shows "Alarms (3)".
 */
internal fun GroupCardBody(groupItem: EventGroupItem, events: List<ContactId>): @Composable ColumnScope.() -> Unit = {
    Text(
        text = "${groupItem.title} (${events.size})",
        modifier = Modifier.padding(16.dp),
        style = MaterialTheme.typography.titleMedium
    )
}

@Composable
fun EventDetailsDialog(
    onDismissRequest: () -> Unit,
    onDismiss: () -> Unit,
    deviceName: String,
    eventDetail: String,
) {
    // Back or a tap outside calls onDismissRequest, and OK calls onDismiss; the dialog leaves the
    // screen only when the caller stops composing it.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(deviceName) },
        text = { Text(eventDetail) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.btn_ok)) } }
    )
}
