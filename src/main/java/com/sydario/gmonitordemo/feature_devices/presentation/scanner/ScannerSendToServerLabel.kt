/*
 * Row-scoped composable content showing the localized send-to-server string; resolved at
 * composition, so it follows the current locale.
 */
package com.sydario.gmonitordemo.feature_devices.presentation.scanner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.sydario.gmonitordemo.R

internal val ScannerSendToServerLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.scanner_send_to_server))
}
