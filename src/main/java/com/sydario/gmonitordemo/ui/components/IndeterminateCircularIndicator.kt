/*
 * Shows a small indeterminate spinner only while the caller reports loading. The preview wraps it
 * in the app theme with loading forced on.
 */
package com.sydario.gmonitordemo.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun IndeterminateCircularIndicator(
    loading: Boolean
) {
    // When loading is false nothing is emitted, so no space is taken and callers can leave it in
    // their layout.
    if (loading) {
        // Width and height are both fixed at 25 dp, so the spinner stays the same square size
        // wherever it sits.
        CircularProgressIndicator(
            color = MaterialTheme.colorScheme.secondary,
            trackColor = MaterialTheme.colorScheme.surfaceVariant,
            modifier = Modifier
                .width(25.dp)
                .height(25.dp)
        )
    }
}

@Preview
@Composable
fun IndeterminateCircularIndicatorPreview() {
    GMonitorDemoTheme {
        IndeterminateCircularIndicator(loading = true)
    }
}
