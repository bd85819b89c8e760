/*
 * Covers the screen with a modal dialog that holds a themed spinner for as long as isDisplayed is
 * true.
 */
package com.sydario.gmonitordemo.ui.components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

@Composable
fun LoadingDialog(isDisplayed: Boolean) {
    if (isDisplayed) {
       // The empty onDismissRequest means back presses and outside taps do nothing, so only the
       // caller setting isDisplayed to false removes the dialog.
       Dialog(
           onDismissRequest = {},
           content = {
               CircularProgressIndicator(
                   color = MaterialTheme.colorScheme.secondary,
                   strokeWidth = 3.dp,
                   trackColor = MaterialTheme.colorScheme.surfaceVariant,
                   modifier = Modifier
               )
           }
       )
    }
}
