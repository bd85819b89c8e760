/*
 * Holds row-scoped composable content that renders the localized enter-manually string, for
 * Row-based slots like button content.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sydario.gmonitordemo.R

internal val ScannerEnterManuallyLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.scanner_enter_manually))
}
