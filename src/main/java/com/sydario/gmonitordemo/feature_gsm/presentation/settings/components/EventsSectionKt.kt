/*
 * Renders each editable event as a card holding a text field bound to the event's meaning and a
 * group picker bound to its group index. Edits are written straight into the state objects each
 * EditableEvent carries, so whoever owns the list sees changes without callbacks. Group names come
 * from a string-array resource. A preview shows one sample event in the app theme.
 */
@file:JvmName("EventsSectionKt")

package com.sydario.gmonitordemo.feature_gsm.presentation.settings.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.EditableEvent
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun EventsSection(editableEventsState: List<EditableEvent>) {
    val context = LocalContext.current
    // Read once and shared by every card; a stored group index points into this list, so index 0
    // selects the array's first entry.
    val groups = stringArrayResource(id = R.array.spinnerGSMEventGroups).toList()
    // One card per event in list order; an empty list draws nothing.
    editableEventsState.forEach { editableEvent ->
        Card(modifier = Modifier
            .padding(8.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
        ) {
            Column(modifier = Modifier
                .padding(10.dp)) {
                Text(editableEvent.label)
                OutlinedTextField(
                    value = editableEvent.meaning.value,
                    onValueChange = { editableEvent.meaning.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 16.sp),
                    shape=MaterialTheme.shapes.medium
                )
                // A transparent fixed-height divider serves only as a vertical gap.
                Divider(modifier = Modifier.height(10.dp), color= Color.Transparent)
                Text(text = context.resources.getString(R.string.event_group_hint))
                // The MutableIntState itself is passed, not its value, so a selection made in the
                // picker updates this event's group index.
                GroupDropdownMenu(groups = groups, selectedGroupIdx = editableEvent.groupIdx)
                Divider(modifier = Modifier.height(10.dp), color= Color.Transparent)

            }
        }
    }
}

/**
 * Picks an event group by its index in groups.
 */
@Composable
fun GroupDropdownMenu(groups: List<String>, selectedGroupIdx: MutableIntState) {
    // An empty string is passed as the label.
    ColorDropdownMenu(label = "", items = groups, selectedItem = selectedGroupIdx)
}

@Preview(widthDp = 320, heightDp = 480)
@Composable
fun EventsSectionPreview() {
    GMonitorDemoTheme {
        // A single hard-coded event whose meaning and group index start as fresh state.
        val fakeEvents = mutableStateListOf(EditableEvent(
            event = "E13000001",
            label = "Movement Detected",
            meaning = mutableStateOf("Detect Movement of Vehicles"),
            groupIdx = mutableIntStateOf(0)
        ))
    EventsSection(fakeEvents)
    }
}
