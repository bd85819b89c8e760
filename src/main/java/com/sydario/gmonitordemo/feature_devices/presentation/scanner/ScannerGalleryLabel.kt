/*
 * Row-scoped composable content showing the localized gallery string; callable only inside a
 * RowScope, for example as button content.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sydario.gmonitordemo.R

internal val ScannerGalleryLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.scanner_gallery))
}
