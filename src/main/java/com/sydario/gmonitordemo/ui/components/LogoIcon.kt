/*
 * Draws the app logo drawable as a Material icon whose tint follows the system light or dark
 * setting, with a themed preview.
 */
package com.sydario.gmonitordemo.ui.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun LogoIcon(
    modifier: Modifier
) {
    // The tint comes from isSystemInDarkTheme rather than the app's color scheme: white on a dark
    // system and black on a light one, whatever the surrounding theme sets.
    Icon(
        painter = painterResource(R.drawable.ic_logo),
        contentDescription = "Localized description",
        modifier = modifier,
        tint = if (isSystemInDarkTheme()) {
            Color.White
        } else {
            Color.Black
        }
    )
}

@Preview
@Composable
fun LogoIconPreview() {
    GMonitorDemoTheme {
        // The bare Modifier adds no sizing, so the preview shows the icon at its default size.
        LogoIcon(modifier = Modifier)
    }
}
