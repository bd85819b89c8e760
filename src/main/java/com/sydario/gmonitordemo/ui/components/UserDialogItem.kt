/*
 * Bundles a dialog's dismiss and confirm callbacks with its title, text, button values and
 * optional args.
 */
package com.sydario.gmonitordemo.ui.components

data class UserDialogItem(
    val onDismissRequest: () -> Unit,
    val onConfirmation: () -> Unit,
    val title: Any,
    val text: Any,
    val confirmButton: Int,
    val dismissButton: Int? = null,
    val args: Any? = null
)
