/*
 * Holds the composable body of a close button in a row, which shows the localized close label read
 * from the given context each time the content is composed.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydario.gmonitordemo.R

private class RelatedEventsCloseButtonContent(
    private val context: Context
) {
    // Content of the close button
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = context.getString(R.string.btn_close)
        )
    }
}
