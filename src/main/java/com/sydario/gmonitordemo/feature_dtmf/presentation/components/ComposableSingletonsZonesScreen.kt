package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Holder for the static composable lambdas of the zones screen.
 */
object `ComposableSingletons$ZonesScreenKt` {
    /**
     * Icon for adding a zone.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "Add Zone"
        )
    }
}
