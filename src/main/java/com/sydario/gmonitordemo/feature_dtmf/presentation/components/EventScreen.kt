/*
 * Renders the DTMF events in a DTMFState in one of two ways: a flat newest-first list, or, when
 * eventGrouping is set in the configs, six sections keyed by event type whose rows show only while
 * that section's remembered isExpanded flag is true. Events are grouped by eventType on each
 * composition, and each header gets its group's items. All rows share the eventDetails and
 * openEventDetailsDialog states, so one details dialog is drawn over either list while the flag is
 * set, and dismissing it clears both values.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.feature_dtmf.domain.util.ContactId
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFState
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun EventsScreen(state: DTMFState) {

    val context = LocalContext.current
    val openEventDetailsDialog = remember { mutableStateOf(false) }
    val eventDetails = remember { mutableStateOf("") }
    // Events whose type is not one of the six groups below are never shown when grouping is on.
    val eventsByGroup = state.events.groupBy { it.eventType }
    // Each remember call keeps a fixed position in this list, which lets the expansion flags
    // survive recomposition while the list and titles are rebuilt each time; reordering entries or
    // adding them conditionally would shift the remembered slots.
    val groups = listOf(
        EventGroupItem(
            type = ContactId.EventType.ALARM,
            title = context.getString(R.string.alarms_group),
            isExpanded = remember { mutableStateOf(false) }
        ),
        EventGroupItem(
            type = ContactId.EventType.ARM_DISARM,
            title = context.getString(R.string.arm_disarm_group),
            isExpanded = remember { mutableStateOf(false) }
        ),
        EventGroupItem(
            type = ContactId.EventType.TROUBLE,
            title = context.getString(R.string.trouble_group),
            isExpanded = remember { mutableStateOf(false) }
        ),
        EventGroupItem(
            type = ContactId.EventType.SUPERVISORY,
            title = context.getString(R.string.supervisory_group),
            isExpanded = remember { mutableStateOf(false) }
        ),
        EventGroupItem(
            type = ContactId.EventType.BYPASS_DISABLES,
            title = context.getString(R.string.bypasses_disables_group),
            isExpanded = remember { mutableStateOf(false) }
        ),
        EventGroupItem(
            type = ContactId.EventType.TEST_MISC,
            title = context.getString(R.string.test_misc_group),
            isExpanded = remember { mutableStateOf(false) }
        )
    )
    if(!state.configs.eventGrouping) {
        if (state.events.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(context.getString(R.string.dtmf_no_events))
            }
        }
        else {
            LazyColumn {
                // Reversing puts the last event of state.events first, so [A, B, C] displays as C,
                // B, A.
                items(state.events.reversed()) { event ->
                    EventsScreenItem(event, context, state, eventDetails, openEventDetailsDialog)
                }
            }
        }
    }
    else {
        LazyColumn {
            groups.forEach { group ->
                val items = eventsByGroup[group.type]?.reversed() ?: emptyList()

                // Tagging headers with their own content type lets the LazyColumn reuse header
                // compositions only for other headers.
                item(contentType = "header") {
                    EventGroupHeader(
                        group = group,
                        items = items,
                    )
                }

                if (group.isExpanded.value) {
                    items(items) { event ->
                        EventsScreenItem(event, context, state, eventDetails, openEventDetailsDialog)
                    }
                }
            }
        }
    }

    if (openEventDetailsDialog.value) {
        EventDetailsDialog(onDismissRequest = {
            openEventDetailsDialog.value = false
            eventDetails.value = ""
        }, onDismiss = {
            openEventDetailsDialog.value = false
            eventDetails.value = ""
        }, deviceName = state.device?.deviceName.toString(), eventDetail = eventDetails.value)
    }
}



@Preview(showSystemUi = true)
@Composable
fun EventsScreenPreview() {
    GMonitorDemoTheme {

    }
}
