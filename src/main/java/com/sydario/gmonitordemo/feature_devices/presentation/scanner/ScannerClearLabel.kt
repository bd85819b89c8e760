/*
 * Row-scoped composable content showing the localized clear string; the RowScope receiver lets it
 * be passed where Row content is expected.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sydario.gmonitordemo.R

internal val ScannerClearLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.scanner_clear))
}
