/*
 * Immutable scanner state: a loading flag and dialog items, defaulting to false and empty.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner

import com.sydario.gmonitordemo.ui.components.UserDialogItem

data class ScannerState(
    val isLoading: Boolean = false,
    val infoForUser: List<UserDialogItem> = emptyList(),
)
