/*
 * Holds row-scoped composable content showing the localized camera string, fitting Row-based slots
 * such as Material button content.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sydario.gmonitordemo.R

internal val ScannerCameraLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.scanner_camera))
}
