/*
 * Draws a Material 3 style button whose surface reacts to both a tap and a long press. The
 * caller's modifier is extended with a clip to the shape and then combinedClickable, so the press
 * ripple stays inside the shape. ButtonColors picks the container and content colours from
 * enabled, and the content row gets the standard button minimum size and padding.
 */
package com.sydario.gmonitordemo.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role

/**
 * A button that also takes a long click.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CombineClickableButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: () -> Unit = {},
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    content: @Composable RowScope.() -> Unit
) {
    // When enabled is false, combinedClickable ignores both click kinds and the disabled colours
    // are drawn, so look and behaviour change together.
    Surface(
        modifier = modifier
            .clip(shape)
            .combinedClickable(enabled = enabled, role = Role.Button, onLongClick = onLongClick, onClick = onClick),
        shape = shape,
        color = if (enabled) colors.containerColor else colors.disabledContainerColor,
        contentColor = if (enabled) colors.contentColor else colors.disabledContentColor
    ) {
        // The caller's content is centred both ways, and defaultMinSize keeps a short label at
        // least button-sized.
        Row(
            Modifier
                .defaultMinSize(ButtonDefaults.MinWidth, ButtonDefaults.MinHeight)
                .padding(ButtonDefaults.ContentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}
