package com.sydario.gmonitordemo.models

/**
 * One easyGSM event as the older event adapters show it: the event code or text and its timestamp.
 */
data class EasyGSMEvent(
    var event: String,
    var timestamp: String
)
