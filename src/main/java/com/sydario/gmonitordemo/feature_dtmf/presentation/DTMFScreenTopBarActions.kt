/*
 * Shows an icon button and a dropdown that share the showMenu state. The button's toggle and the
 * dropdown's dismiss handler both receive it, and isMenuShown reads it to set the dropdown's
 * expanded flag. All other parameters pass straight through to DTMFScreenMoreMenu.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The top-bar actions: the menu icon button plus the dropdown with its options.
 */
@Composable
internal fun RowScope.DTMFScreenTopBarActions(
    showMenu: MutableState<Boolean>,
    onEvent: (DTMFUIEvent) -> Unit,
    openDeleteEventsDialog: MutableState<Boolean>,
    state: DTMFState,
    context: Context,
) {
    // The toggle gets the same showMenu state that decides whether the dropdown below is expanded.
    IconButton(
        onClick = DTMFScreenTopBarToggle(showMenu = showMenu),
        content = DTMFScreenSingletons.moreIcon,
    )
    // The rows are composed inside the dropdown's ColumnScope content, which DTMFScreenMoreMenu
    // needs as its receiver.
    DropdownMenu(
        expanded = isMenuShown(showMenu),
        onDismissRequest = DTMFScreenTopBarDismiss(showMenu = showMenu),
        content = {
            DTMFScreenMoreMenu(
                showMenu = showMenu,
                onEvent = onEvent,
                openDeleteEventsDialog = openDeleteEventsDialog,
                state = state,
                context = context
            )
        },
    )
}
