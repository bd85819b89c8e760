package com.sydario.gmonitordemo.feature_import_export.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sydario.gmonitordemo.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Each lambda is built once, when this object is first used, and shared by every caller. They are
 * vars, so reassigning one changes it for all callers.
 */
internal object ComposableSingletons {
    // Label of the export button
    internal var exportButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.export_settings))
    }

    // Label of the import button
    internal var importButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.import_settings))
    }

    // Screen with a closed drawer, default state, no-op event handler and a flow that never emits
    internal var importExportScreenPreview: @Composable () -> Unit = {
        ImportExportScreen(
            rememberDrawerState(DrawerValue.Closed),
            ImportExportState(),
            {},
            Channel<Nothing>().receiveAsFlow()
        )
    }
}
