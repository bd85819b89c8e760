package com.sydario.gmonitordemo

/**
 * Each part defaults to a fresh instance, so a no-argument call builds a full config.
 */
data class EasyGSMActivityConfig (
    val labelConfig: EasyGSMActivityLabelConfig = EasyGSMActivityLabelConfig(),
    val visibilityConfig: EasyGSMActivityVisibilityConfig = EasyGSMActivityVisibilityConfig(),
    val colorConfig: EasyGSMActivityFontColorConfig = EasyGSMActivityFontColorConfig())
