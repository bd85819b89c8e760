package com.sydario.gmonitordemo.feature_dtmf.presentation.components

/**
 * Shared no-op action.
 */
internal val EmptyAction: () -> Unit = { /* no-op */ }
