/*
 * Maps an index of R.array.spinnerFontColors to a colour read from the app's colour resources.
 */
package com.sydario.gmonitordemo.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.sydario.gmonitordemo.R

/**
 * The colour of an entry of R.array.spinnerFontColors: 1 red, 2 green, 3 yellow; anything else
 * (0, the default) is Color.Unspecified, so the text keeps its default colour.
 */
@Composable
fun getFontColor(colorIdx: Int): Color = when (colorIdx) {
    // colorResource must run in composition, which is why this function is @Composable; index 2,
    // for example, reads R.color.green.
    1 -> colorResource(R.color.red)
    2 -> colorResource(R.color.green)
    3 -> colorResource(R.color.yellow)
    else -> Color.Unspecified
}
