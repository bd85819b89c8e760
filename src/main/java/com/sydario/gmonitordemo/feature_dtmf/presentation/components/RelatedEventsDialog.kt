/*
 * Builds a full-screen dialog that lists ContactId events and picks one of four filters from the
 * selection passed in. With no group, it shows open global troubles. With a group but no zone, it
 * shows every event of that group. With a zone, it shows either all non-user zone events or only
 * open alarms and troubles. The filter branch also sets the title, the empty-list message, whether
 * rows may be highlighted and the predicate that picks highlighted rows. The single list that
 * results is drawn in a LazyColumn, and tapping a row shows a toast with the raw event and its
 * local time.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import android.widget.Toast

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.core.utils.fromUTCToLocal
import com.sydario.gmonitordemo.feature_dtmf.domain.util.ContactId
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

/**
 * The events list is searched twice: once for the rows to show and once for matching restore
 * events, so it must hold the whole history in order and not just candidate rows. Callers can get
 * a group or zone view only by passing selectedGroup; a selectedZone without a group falls into
 * the global branch.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RelatedEventsDialog(
    events: List<ContactId>,
    selectedGroup: Group? = null,
    selectedZone: Zone? = null,
    showAllZoneEvents: Boolean = false,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    // Runs on every recomposition, so the log repeats each time the dialog redraws.
    LogUtil.i("MyTAG", "SelectedGroup: $selectedGroup\nSelectedZone: $selectedZone\nShowAllZoneEvents: $showAllZoneEvents")
    // Stays empty only if no branch assigns it; every branch below does, so the empty message
    // shows only when its filter matches nothing.
    var eventList: List<ContactId> = listOf()
    var title = context.getString(R.string.dtmf_related_events)
    var emptyListLabel = context.getString(R.string.dtmf_no_related_events_msg)
    var shawGradient by remember { mutableStateOf(false) }
    // Starts as a predicate that rejects every event, so no row is highlighted until an alarm
    // branch replaces it.
    var alarmFilter by remember { mutableStateOf<(ContactId) -> Boolean>({ false }) }

    // Group numbers are compared with the event's groupNumber, so events of the global group 0
    // appear here only when the selected group's number is 0.
    if (selectedGroup != null) {
        val groupFiltered = events.filter {
            it.groupNumber == selectedGroup.number
        }
        if (selectedZone != null) {
            // This mode keeps every event for the zone, both starts and restores, and drops only
            // codes listed in userEventCodes.
            if (showAllZoneEvents) {
                eventList = groupFiltered.filter {
                    (it.zoneOrUserNumber == selectedZone.number)
                            && !(ContactId.userEventCodes.contains(it.eventTypeCode))
                }
            } else {
                // Keeps start events whose second character is '1' or '3' and that have no later
                // restore. For example, with an E event at index 2 of groupFiltered and an R event
                // with the same text after its first letter at index 5, the E row is dropped.
                // indexOf is taken in groupFiltered, so a restore from another group gives -1 and
                // never cancels. Every event needs at least two characters, or event[1] throws.
                eventList = groupFiltered.filterIndexed { index, it ->
                    (it.zoneOrUserNumber == selectedZone.number)
                            && !ContactId.userEventCodes.contains(it.eventTypeCode)
                            && (it.event[1] == '1' || it.event[1] == '3')
                            && it.event.startsWith('E')
                            && !events.any { other ->
                        other.event.startsWith('R')
                                && other.event.substring(1) == it.event.substring(1)
                                && groupFiltered.indexOf(other) > index
                    }
                }
                title = context.getString(R.string.dtmf_related_alarms_troubles)
                emptyListLabel = context.getString(R.string.dtmf_no_related_alarms_troubles_msg)
                shawGradient = true
                // Within this view, only events whose second character is '1' get the gradient;
                // '3' events are listed but not highlighted.
                alarmFilter = { event -> event.event[1] == '1' }
            }
        } else {
            eventList = groupFiltered
        }
    } else {
        // Same open-event rule as the zone branch, but positions come from the full events list
        // and only group 0 counts. For example, an E event at index 0 with its matching R event at
        // index 4 is hidden, and one with no later R stays.
        eventList = events.filterIndexed { index, it ->
            // Check if event belongs to the global group (group = 0)
            it.groupNumber == 0
                    // Exclude events of type 6
                    && it.event[1] != '6'
                    // Exclude events of skipEventCodes list
                    && !ContactId.skipEventCodes.contains(it.eventTypeCode)
                    // Exclude events of skipGlobalEventCodes list
                    && !ContactId.skipGlobalEventCodes.contains(it.eventTypeCode)
                    // Keep only (E) events that have no matching restore (R) event
                    // located after them in the event list.
                    && it.event.startsWith('E')
                    && !events.any { other ->
                other.event.startsWith('R')
                        && other.event.substring(1) == it.event.substring(1)
                        && events.indexOf(other) > index
            }
        }
        title = context.getString(R.string.dtmf_global_troubles)
        emptyListLabel = context.getString(R.string.dtmf_no_global_troubles_msg)
        shawGradient = true
        // Highlights only these two exact event strings; all other global troubles show without a
        // background.
        alarmFilter = { event ->
            (event.event == "E13700301") || (event.event == "E12000300")
        }
    }

    // usePlatformDefaultWidth = false lets the Surface's fillMaxSize span the whole window instead
    // of the platform's narrower dialog width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Surface(modifier = Modifier.fillMaxSize(), shape = MaterialTheme.shapes.medium) {
            Column(modifier = Modifier.fillMaxSize()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.titleLarge
                    )
                    IconButton(onClick = onClose) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
                if (eventList.isEmpty()) {
                    Text(text = emptyListLabel, modifier = Modifier.padding(16.dp))
                } else {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Compose requires keys to be unique in the list, so no two rows may share
                        // the same timestamp and event text.
                        items(eventList, key = { "${it.timestamp}${it.event}" }) { contactId ->
                            // Highlight events matched by the alarm filter
                            val background = if (shawGradient && alarmFilter(contactId)) {
                                // Fades from the error container colour on the left to transparent
                                // on the right.
                                Brush.horizontalGradient(
                                    listOf(MaterialTheme.colorScheme.errorContainer, Color.Transparent)
                                )
                            } else {
                                SolidColor(Color.Transparent)
                            }
                            // Long press is given an empty handler, so only a normal tap has an
                            // effect.
                            Text(
                                text = contactId.event,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(background)
                                    .combinedClickable(
                                        onLongClick = {},
                                        onClick = {
                                            // Show the raw event with its local time
                                            Toast.makeText(
                                                context,
                                                "${contactId.event}\n${contactId.timestamp.fromUTCToLocal()}",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    )
                                    .padding(16.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun RelatedEventsDialogPreview() {
    // The theme wraps no content, so the preview renders an empty surface and never calls the
    // dialog.
    GMonitorDemoTheme {
    }
}
