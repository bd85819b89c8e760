/*
 * Renders a fixed warning line in a lazy list: red, centered, full-width text in the theme's
 * titleMedium style, read from a string resource.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.R

/**
 * Top warning line displayed above the permission-status item.
 */
internal class WarningTextItem(
    private val context: Context
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Padding comes before fillMaxWidth, so the text fills the width left after the 8 dp side
        // insets, with 16 dp above and below.
        Text(
            text = context.getString(R.string.dtmf_management_warning),
            modifier = Modifier
                .padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 16.dp)
                .fillMaxWidth(),
            color = Color.Red,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
