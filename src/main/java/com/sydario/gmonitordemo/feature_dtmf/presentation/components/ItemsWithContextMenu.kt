/*
 * Builds the group, zone and user rows of the DTMF lists on one private row composable. That
 * composable takes an icon, a label, an optional warning action and a menu of string-id/action
 * pairs. Each public wrapper derives these from its entity: groups take their lock icon and
 * warning from state bits, zones show the warning only in alarm, and users get neither. The row
 * keeps its own menu-open flag, and any menu choice clears it before running its action.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone

/**
 * A list row: an optional state icon, "number. name", an optional warning button, and a context
 * menu that a tap on the row opens.
 */
@Composable
private fun ItemWithContextMenu(
    modifier: Modifier,
    stateIcon: Int?,
    label: String,
    onWarningClick: (() -> Unit)?,
    onClick: () -> Unit,
    menu: List<Pair<Int, () -> Unit>>,
) {
    // The flag is remembered per row, so each item's menu opens and closes on its own and starts
    // closed.
    val expanded = remember { mutableStateOf(false) }
    Card(modifier = modifier) {
        Box {
            Row(
                modifier = Modifier
                    .clickable {
                        // onClick runs before the menu opens. The group and zone wrappers pass an
                        // empty lambda, so for them a tap only opens the menu.
                        onClick()
                        expanded.value = true
                    }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                stateIcon?.let { Icon(ImageVector.vectorResource(it), contentDescription = null) }
                // weight(1f) gives the label the spare width, which pushes the warning button to
                // the row's end.
                Text(
                    text = label,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                // With a null onWarningClick no button is drawn. The IconButton consumes its own
                // taps, so pressing it does not also open the menu.
                onWarningClick?.let {
                    IconButton(onClick = it) {
                        Icon(
                            ImageVector.vectorResource(R.drawable.baseline_warning_amber_24),
                            contentDescription = stringResource(R.string.dtmf_related_alarms_troubles),
                            tint = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                // Each pair is a string resource id and its action, shown in list order; the menu
                // is cleared before the action runs.
                menu.forEach { (text, action) ->
                    DropdownMenuItem(
                        text = { Text(stringResource(text)) },
                        onClick = {
                            expanded.value = false
                            action()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Group state bits: 0x1 armed, 0x2 other open global troubles, 0x4 tamper/panic input troubles.
 * The warning button shows the open global troubles.
 */
@Composable
fun GroupItemWithContextMenu(
    group: Group,
    modifier: Modifier,
    onOpenRelatedEventDialog: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onRelatedEventsClick: () -> Unit,
) {
    ItemWithContextMenu(
        modifier = modifier,
        stateIcon = if (group.state and 0x1 != 0) R.drawable.baseline_lock_24 else R.drawable.baseline_lock_open_24,
        label = "${group.number}. ${group.name}",
        onWarningClick = if (group.state and 0x6 != 0) onOpenRelatedEventDialog else null,
        onClick = {},
        menu = listOf(
            R.string.edit to onEditClick,
            R.string.delete to onDeleteClick,
            R.string.dtmf_related_events to onRelatedEventsClick,
        )
    )
}

/** A zone in alarm (state 1) shows the warning button, which lists its open alarms and troubles. */
@Composable
fun ZoneItemWithContextMenu(
    zone: Zone,
    modifier: Modifier,
    onShowRelatedEvents: () -> Unit,
    onEditZone: () -> Unit,
    onDeleteZone: () -> Unit,
    onShowLastZoneEvent: () -> Unit,
    onActiveZone: () -> Unit,
) {
    ItemWithContextMenu(
        modifier = modifier,
        stateIcon = R.drawable.baseline_circle_24,
        label = "${zone.number}. ${zone.name}",
        onWarningClick = if (zone.state == 1) ({
            // Any zone state other than 1 hides the button. Here onActiveZone runs before
            // onShowRelatedEvents, whereas the menu's related-alarms item calls
            // onShowRelatedEvents alone.
            onActiveZone()
            onShowRelatedEvents()
        }) else null,
        onClick = {},
        menu = listOf(
            R.string.edit to onEditZone,
            R.string.delete to onDeleteZone,
            R.string.dtmf_related_events to onShowLastZoneEvent,
            R.string.dtmf_related_alarms_troubles to onShowRelatedEvents,
        )
    )
}

@Composable
fun UserItemWithContextMenu(
    user: DTMFUser,
    modifier: Modifier,
    onClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // Users pass onClick through, so unlike groups and zones, a tap both fires the caller's action
    // and opens the edit/delete menu.
    ItemWithContextMenu(
        modifier = modifier,
        stateIcon = null,
        label = "${user.number}. ${user.name}",
        onWarningClick = null,
        onClick = onClick,
        menu = listOf(R.string.edit to onEditClick, R.string.delete to onDeleteClick)
    )
}
