/*
 * Renders the settings section for four user groups as one card per group. Each card has a text
 * field that writes the group's label into LabelsState and a color dropdown bound to the matching
 * FontColorsState entry. GroupsSection builds parallel lists of hints, label states and color
 * states, then indexes all of them with one loop counter, so position i in each list must refer to
 * the same group. The state is hoisted: the caller owns the MutableState objects and sees every
 * edit directly. GroupsSectionPreview builds both state holders from Labels and FontColors
 * instances so the section can render in the IDE preview.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.FontColorsState
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.LabelsState
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun GroupsSection(labelsState: LabelsState, fontColorsState: FontColorsState) {
    val context = LocalContext.current

    // One color-name list, read from a string array resource, is shared as the dropdown items by
    // all four cards.
    val spinnerFontColors: List<String> =
        stringArrayResource(id = R.array.spinnerFontColors).toList()

    // The format argument is one-based (1 to 4) while the loop index is zero-based, so hint i
    // belongs to group i + 1.
    val group_n_field_hints:List<String> = listOf(
        context.resources.getString(R.string.group_n_field_hint, 1),
        context.resources.getString(R.string.group_n_field_hint, 2),
        context.resources.getString(R.string.group_n_field_hint, 3),
        context.resources.getString(R.string.group_n_field_hint, 4)
    )

    // The list order decides which card edits which label, and it must match the order of
    // group_font_colors below.
    val group_n_labels = listOf(
        labelsState.userGroup1Label,
        labelsState.userGroup2Label,
        labelsState.userGroup3Label,
        labelsState.userGroup4Label,
    )

    val group_font_colors = listOf(
        fontColorsState.userGroup1Color,
        fontColorsState.userGroup2Color,
        fontColorsState.userGroup3Color,
        fontColorsState.userGroup4Color,
    )


    // The bounds come from group_n_labels alone, so the hint and color lists need at least as many
    // entries or indexing throws. For example, i = 2 shows the hint formatted with 3, edits
    // userGroup3Label and binds userGroup3Color.
    for (i in group_n_labels.indices ) {

        Card(
            modifier = Modifier.padding(8.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
        ) {
            Column(
                modifier = Modifier.padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {


                // The field reads its text from the state and onValueChange writes back into that
                // same MutableState. That write triggers recomposition with the new text; without
                // it, typed characters would not appear in the field.
                OutlinedTextField(
                    value = group_n_labels[i].value,
                    onValueChange = { group_n_labels[i].value = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 16.sp),
                    label = { Text(group_n_field_hints[i]) },
                    shape = MaterialTheme.shapes.medium,
                )
                // The transparent divider, sized to 10 dp high, serves only as a vertical gap
                // between the text field and the color caption.
                Divider(
                    modifier = Modifier.height(10.dp),
                    color = Color.Transparent
                )

                Text(
                    text = context.resources.getString(
                        R.string.group_n_color_picker_hint, i + 1
                    )
                )

                // The dropdown gets the same i + 1 caption as the Text above. selectedItem
                // receives the state holder itself rather than its current int value.
                ColorDropdownMenu(
                    label = context.resources.getString(
                        R.string.group_n_color_picker_hint, i + 1
                    ),
                    items = spinnerFontColors,
                    selectedItem = group_font_colors[i]
                )
            }
        }
    }
}

@Preview
@Composable
fun GroupsSectionPreview () {
    val previewLabels = Labels (0, 1)
    val previewFontColors = FontColors (0, 1)
    // Each value is wrapped in remember, so the preview keeps the same state objects across
    // recompositions. Without it, every recomposition would create fresh state and typed edits
    // would reset.
    val previewLabelsState = LabelsState(
        in1Label = remember { mutableStateOf(previewLabels.in1_label) },
        in2Label = remember { mutableStateOf(previewLabels.in2_label) },
        in3Label = remember { mutableStateOf(previewLabels.in3_label) },
        in4Label = remember { mutableStateOf(previewLabels.in4_label) },
        in5Label = remember { mutableStateOf(previewLabels.in5_label) },
        ok1Label = remember { mutableStateOf(previewLabels.ok1_label) },
        ok2Label = remember { mutableStateOf(previewLabels.ok2_label) },
        userGroup1Label = remember { mutableStateOf(previewLabels.userGroup1_label) },
        userGroup2Label = remember { mutableStateOf(previewLabels.userGroup2_label) },
        userGroup3Label = remember { mutableStateOf(previewLabels.userGroup3_label) },
        userGroup4Label = remember { mutableStateOf(previewLabels.userGroup4_label) },
    )

    // FontColorsState takes all eighteen color fields, but GroupsSection reads only the four
    // userGroup colors. The others are filled just to build the object.
    val previewFontColorsState = FontColorsState(
        in1_high_color = remember { mutableIntStateOf(previewFontColors.in1_high_color) },
        in1_low_color = remember { mutableIntStateOf(previewFontColors.in1_low_color) },

        in2_high_color = remember { mutableIntStateOf(previewFontColors.in2_high_color) },
        in2_low_color = remember { mutableIntStateOf(previewFontColors.in2_low_color) },

        in3_high_color = remember { mutableIntStateOf(previewFontColors.in3_high_color) },
        in3_low_color = remember { mutableIntStateOf(previewFontColors.in3_low_color) },

        in4_high_color = remember { mutableIntStateOf(previewFontColors.in4_high_color) },
        in4_low_color = remember { mutableIntStateOf(previewFontColors.in4_low_color) },

        in5_high_color = remember { mutableIntStateOf(previewFontColors.in5_high_color) },
        in5_low_color = remember { mutableIntStateOf(previewFontColors.in5_low_color) },

        ok1_high_color = remember { mutableIntStateOf(previewFontColors.ok1_high_color) },
        ok1_low_color = remember { mutableIntStateOf(previewFontColors.ok1_low_color) },

        ok2_high_color = remember { mutableIntStateOf(previewFontColors.ok2_high_color) },
        ok2_low_color = remember { mutableIntStateOf(previewFontColors.ok2_low_color) },

        userGroup1Color = remember { mutableIntStateOf(previewFontColors.userGroup1Color) },
        userGroup2Color = remember { mutableIntStateOf(previewFontColors.userGroup2Color) },
        userGroup3Color = remember { mutableIntStateOf(previewFontColors.userGroup3Color) },
        userGroup4Color = remember { mutableIntStateOf(previewFontColors.userGroup4Color) }
    )

    // The app theme wraps the section so that MaterialTheme.shapes.medium, used by the text
    // fields, resolves to the app's shapes.
    GMonitorDemoTheme () {
        GroupsSection(labelsState = previewLabelsState,
            fontColorsState = previewFontColorsState)
    }
}
