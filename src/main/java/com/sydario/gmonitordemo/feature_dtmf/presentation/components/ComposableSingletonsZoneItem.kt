package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone

/**
 * Holder for the static composable lambdas of the zone item.
 */
object `ComposableSingletons$ZoneItemKt` {
    /**
     * Emits no UI when composed; being an object val, every caller gets this one shared lambda
     * instance.
     */
    internal val lambda_1: @Composable () -> Unit = {
    }

    /**
     * Also emits nothing when composed.
     */
    internal val lambda_2: @Composable () -> Unit = {
    }

    /**
     * Also emits nothing when composed.
     */
    internal val lambda_3: @Composable () -> Unit = {
    }

    /**
     * Sample zone shown with its context menu; every action does nothing.
     */
    internal val zoneItemPreview: @Composable () -> Unit = {
        ZoneItemWithContextMenu(
            Zone(1, 1, "zone1", 1, 1, 1),
            Modifier,
            {},
            {},
            {},
            {},
            {}
        )
    }
}
