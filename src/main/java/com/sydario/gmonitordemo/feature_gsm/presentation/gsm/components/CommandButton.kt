/*
 * Pairs the text a button shows with its command string.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm.components

data class CommandButton(
    val buttonText: String,
    val command: String
)
