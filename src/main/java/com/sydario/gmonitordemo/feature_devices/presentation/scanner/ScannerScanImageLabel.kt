/*
 * Holds row-scoped composable content rendering the localized scan-image string, usable wherever a
 * RowScope content lambda is taken.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sydario.gmonitordemo.R

internal val ScannerScanImageLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.scanner_scan_image))
}
