/*
 * Shows GSM events as collapsible groups in a lazy list. Events are bucketed by the group number
 * that `state.eventMap` gives for their code. Each entry of the group string array gets a
 * clickable header card showing its name, event count and an arrow. Clicking the header flips a
 * remembered flag, and the flag decides whether that group's event cards are emitted. Clicking an
 * event card shows a toast with the raw event code and its local time.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm.components

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.utils.fromUTCToLocal
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMState
import com.sydario.gmonitordemo.ui.components.getFontColor
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun EventsScreen(
    state: GSMState
) {
    val context = LocalContext.current
    // The array order defines the group indices: entry i is shown with the events whose mapped
    // group number is i. Events mapped to a number with no array entry are never shown.
    val groups = stringArrayResource(R.array.spinnerGSMEventGroups).toList()
    // There is one flag per header, read by the header's position, so the array must have at most
    // eight entries. Every group starts collapsed, and `remember` keeps the toggles across
    // recompositions.
    val groupVisibilityList = remember {
        mutableStateListOf(false, false, false, false, false, false, false, false) }
    // Events without a known group mapping fall into group 3
    val groupedEvents = state.events.groupBy { state.eventMap[it.event]?.first ?: 3 }

    LazyColumn {
        groups.forEachIndexed { groupIndex, group ->
            val currentEvents = groupedEvents[groupIndex]?.reversed() ?: emptyList()
            // Headers share a content type, so the lazy list can reuse their compositions for one
            // another.
            item(contentType = "header") {
                Card(
                    Modifier
                        .fillMaxSize()
                        .padding(4.dp)
                        .clickable { groupVisibilityList[groupIndex] = !groupVisibilityList[groupIndex] },
                    shape = MaterialTheme.shapes.small
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .padding(10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Indices 4 to 7 are the user groups. Each one takes its tint from its own
                        // user colour, and falls back to the theme's primary colour when
                        // `getFontColor` returns `Color.Unspecified`. All other groups always use
                        // primary.
                        val startTint = when (groupIndex) {
                            4 -> getFontColor(state.fontColors.userGroup1Color).takeIf{it != Color.Unspecified} ?: MaterialTheme.colorScheme.primary
                            5 -> getFontColor(state.fontColors.userGroup2Color).takeIf{it != Color.Unspecified} ?: MaterialTheme.colorScheme.primary
                            6 -> getFontColor(state.fontColors.userGroup3Color).takeIf{it != Color.Unspecified} ?: MaterialTheme.colorScheme.primary
                            7 -> getFontColor(state.fontColors.userGroup4Color).takeIf{it != Color.Unspecified} ?: MaterialTheme.colorScheme.primary
                            else -> MaterialTheme.colorScheme.primary
                        }
                        // For the user groups the name comes from `state.labels`, and the array
                        // entry is ignored. Groups 0 to 3 show their array entry.
                        val groupName = when (groupIndex){
                            4 -> state.labels.userGroup1_label
                            5 -> state.labels.userGroup2_label
                            6 -> state.labels.userGroup3_label
                            7 -> state.labels.userGroup4_label
                            else -> group
                        }
                        // `weight(1F)` lets the name take the leftover width, so the count and the
                        // arrow stay at the right edge. Long names are cut to one line with an
                        // ellipsis.
                        Text(
                            groupName,
                            modifier = Modifier
                                .weight(1F),
                            color = startTint,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium
                        )
                        // The count comes from the whole bucket, so it is shown even while the
                        // group is collapsed. An empty group shows "(0)".
                        Text(text = "(${currentEvents.size})")
                        Icon(
                            imageVector = if (groupVisibilityList[groupIndex]) {
                                Icons.Default.KeyboardArrowUp
                            } else {
                                Icons.Default.KeyboardArrowDown
                            },
                            contentDescription = ""
                        )
                    }
                }

            }

            // This flag is read while the list is built, so toggling it at the header rebuilds the
            // list with or without this group's event items.
            if (groupVisibilityList[groupIndex]) {
                // Events are listed in the reverse of their order in `state.events`. A code
                // missing from `eventMap` was placed in group 3 above and is shown here as
                // "Unknown event:" plus the code.
                items(currentEvents) { gsmEvent ->
                    EventItem(
                        event = state.eventMap[gsmEvent.event]?.second ?: "Unknown event: ${gsmEvent.event}",
                        timestamp = gsmEvent.timestamp.fromUTCToLocal(),
                        Modifier
                            .fillMaxSize()
                            .padding(4.dp)
                            .clickable {
                                // The toast shows the raw event code, not the mapped description,
                                // followed by the converted local timestamp.
                                Toast.makeText(
                                    context,
                                    "${gsmEvent.event}\n${gsmEvent.timestamp.fromUTCToLocal()}",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                    )
                }
            }
        }
    }
}

@Composable
private fun EventItem(
    event: String,
    timestamp: String,
    modifier : Modifier = Modifier
) {
    // The caller's modifier carries the size, padding and click handler. The card itself only adds
    // elevation.
    Card(modifier, elevation = CardDefaults.cardElevation(10.dp)) {
        Column(modifier = Modifier.padding(10.dp)) {
            Text(
                text = event,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
            Text(text = timestamp, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Preview
@Composable
fun EventsScreenPreview() {
    // The preview renders only the theme and an empty scaffold, not `EventsScreen`, so it needs no
    // `GSMState`.
    GMonitorDemoTheme{
        Scaffold {
        }
    }
}
