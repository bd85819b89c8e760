/*
 * Builds the four rows of the top-bar dropdown menu. Each row's click handler is an object that
 * gets the shared showMenu state plus one other input: onEvent, the delete-events dialog flag, or
 * the Android context. The first row's label is built from state; the other three take fixed
 * labels from DTMFScreenSingletons.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The "more options" dropdown rows of the top-bar menu.
 */
@Composable
internal fun ColumnScope.DTMFScreenMoreMenu(
    showMenu: MutableState<Boolean>,
    onEvent: (DTMFUIEvent) -> Unit,
    openDeleteEventsDialog: MutableState<Boolean>,
    state: DTMFState,
    context: Context,
) {
    // Add your menu options here
    DropdownMenuItem(
        text = { DTMFScreenMoreMenuText1(state = state) },
        onClick = DTMFScreenMoreMenuClick1(
            onEvent = onEvent,
            showMenu = showMenu,
        ),
    )
    // The delete row gets openDeleteEventsDialog instead of onEvent, so it works through that
    // shared dialog flag rather than a UI event.
    DropdownMenuItem(
        text = DTMFScreenSingletons.deleteEventsText,
        onClick = DTMFScreenMoreMenuClick2(
            openDeleteEventsDialog = openDeleteEventsDialog,
            showMenu = showMenu,
        ),
    )
    // The firmware row reports through onEvent, as the first row does.
    DropdownMenuItem(
        text = DTMFScreenSingletons.updateFirmwareText,
        onClick = DTMFScreenMoreMenuClick3(
            onEvent = onEvent,
            showMenu = showMenu,
        ),
    )
    // This is the only row whose handler receives the Context.
    DropdownMenuItem(
        text = DTMFScreenSingletons.notificationSettingsText,
        onClick = DTMFScreenMoreMenuClick4(
            context = context,
            showMenu = showMenu,
        ),
    )
}
