/*
 * Renders one event as an elevated card showing its meaning, its group and zone, and its timestamp
 * passed through fromUTCToLocal. The background brush and text color are chosen before the card is
 * built. When shawGradient is set, alarmFilter picks between the alarm and warning horizontal
 * gradients, and both use the onGradient text color; otherwise the theme's surfaceVariant pairing
 * is used. The brush fills a full-width box inside the card so the background spans the card, and
 * the three texts stack top-left in falling type sizes.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.utils.fromUTCToLocal
import com.sydario.gmonitordemo.feature_dtmf.domain.util.ContactId
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun EventItem(
    eventItem: ContactId,
    eventMeaning: String,
    groupAndZone: String,
    modifier: Modifier = Modifier,
    shawGradient:Boolean = false,
    alarmFilter: (ContactId) -> Boolean = {false},
) {
    // These are declared without values, so each branch below must assign both exactly once;
    // Kotlin rejects any path that leaves one unassigned before it is read.
    val brush: Brush
    val fontColor: Color

    if(shawGradient) {
        // With the default alarmFilter, which always returns false, a shown gradient is always the
        // warning one, so callers must pass a filter to get alarm colors.
        if(alarmFilter(eventItem)){
             brush = Brush.horizontalGradient(
                colors = listOf(
                    colorResource(id = R.color.alarmEventGradientStart),
                    colorResource(id = R.color.alarmEventGradientEnd)
                )
            )
        }else{
             brush = Brush.horizontalGradient(
                colors = listOf(
                    colorResource(id = R.color.warningEventGradientStart),
                    colorResource(id = R.color.warningEventGradientEnd)
                )
            )
        }
        fontColor = colorResource(id = R.color.onGradient)
    }else{
        // Without a gradient, a SolidColor brush keeps the same background call as the gradient
        // case.
        brush = SolidColor(MaterialTheme.colorScheme.surfaceVariant)
        fontColor = MaterialTheme.colorScheme.onSurfaceVariant
    }

    Card(
        modifier = modifier,
        elevation = CardDefaults.cardElevation(
            defaultElevation = 10.dp
        )
    ) {
        // The caller's modifier sizes the Card, and this Box fills its width so the brush covers
        // the whole card.
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(brush)) {
            Column(modifier = Modifier
                .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = eventMeaning,
                    color = fontColor,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = groupAndZone,
                    color = fontColor,
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    text = eventItem.timestamp.fromUTCToLocal(),
                    color = fontColor,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

@Preview
@Composable
fun EventItemPreview() {
    GMonitorDemoTheme {

    }
}
