/*
 * Renders one settings card per output, each binding a visibility checkbox, a label text field and
 * a high and a low font color dropdown to mutable state held in the caller's state holders.
 * OutputsSection gathers the ok1 and ok2 entries of LabelsState, VisibilitiesState and
 * FontColorsState into parallel lists indexed by card position, so edits made in the child
 * composables write straight back into those holders. The preview builds the holders from entity
 * defaults wrapped in remembered state and shows the section inside the app theme.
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
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.FontColorsState
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.LabelsState
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.VisibilitiesState
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

/**
 * The label list drives the loop, and its index is also used on the hint, visibility and both
 * color lists, so all five lists must have the same length and order or indexing throws or mixes
 * outputs.
 */
@Composable
fun OutputsSection(
    labelsState: LabelsState,
    visibilitiesState: VisibilitiesState,
    fontColorsState : FontColorsState
) {
    // Used only to format resource strings, which are read again on every recomposition.
    val context = LocalContext.current
    // Set just before each dropdown, so the not-null assertions below always find a value; it then
    // holds the hint already shown in the Text above that dropdown.
    var colorSelectedText: String? = null

    // Every dropdown gets this same list of color names; the chosen value is kept in the integer
    // font color states.
    val labelsList: List<String> = stringArrayResource(R.array.spinnerFontColors).toList()

    // Hints are numbered from 1, so card index 0 gets the hint formatted with 1 and index 1 gets
    // it with 2.
    val fielfHintsList = listOf(
        context.resources.getString(R.string.output_n_field_hint, 1),
        context.resources.getString(R.string.output_n_field_hint, 2)
    )

    // Position 0 is ok1 and position 1 is ok2 in this list and in the three lists below; adding an
    // output means appending to all of them in the same order.
    val labelsListState = listOf(
        labelsState.ok1Label,
        labelsState.ok2Label,
    )

    val visibilitesListState = listOf(
        visibilitiesState.ok1Visibility,
        visibilitiesState.ok2Visibility
    )

    // Low colors of ok1 and ok2, paired with the second dropdown in each card.
    val fontColorsLowListState = listOf(
        fontColorsState.ok1_low_color,
        fontColorsState.ok2_low_color,
    )

    // High colors of ok1 and ok2, paired with the first dropdown in each card.
    val fontColorsHighListState = listOf(
        fontColorsState.ok1_high_color,
        fontColorsState.ok2_high_color
    )

    // index + 1 gives the 1-based output number used in the card title and hints, for example
    // index 1 gives output 2.
    labelsListState.forEachIndexed() { index, state ->
        Card(modifier = Modifier.padding(8.dp), elevation = CardDefaults.cardElevation(defaultElevation = 10.dp) ) {
            val label = context.resources.getString(R.string.display_output_n, index + 1)


            Column (
                modifier = Modifier.padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                // The visibility state itself is passed in, so toggling the box updates the
                // VisibilitiesState entry for this output.
                CheckboxField(
                    checkedState = visibilitesListState[index],
                    text = label,
                    modifier = Modifier.fillMaxWidth().height(56.dp)
                )


                // Writing the typed text into the label state updates LabelsState and triggers
                // recomposition with the new value.
                OutlinedTextField(
                    value = state.value,
                    onValueChange = { state.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 16.sp),
                    label = { Text(text = fielfHintsList[index] )},
                    shape = MaterialTheme.shapes.medium
                )

                // A transparent 10 dp divider acts only as vertical spacing.
                Divider(modifier = Modifier.height(10.dp), color = Color.Transparent)
                // The first format argument is 1 here for the high color hint and 0 further down
                // for the low one; the second is the output number, so the second card's high hint
                // is formatted with (1, 2).
                Text(text = context.resources.getString(R.string.output_n_color_picker_hint, 1, index + 1))
                // Same formatted string as the Text above, so the dropdown label matches its
                // visible hint.
                colorSelectedText = context.resources.getString(R.string.output_n_color_picker_hint, 1, index + 1)
                ColorDropdownMenu(
                    label = colorSelectedText!!,
                    items = labelsList,
                    selectedItem = fontColorsHighListState[index]
                )

                Divider(modifier = Modifier.height(10.dp), color = Color.Transparent)
                // Low color hint for this output, formatted with 0 as the first argument.
                Text(text = context.resources.getString(R.string.output_n_color_picker_hint, 0, index + 1))
                colorSelectedText = context.resources.getString(R.string.output_n_color_picker_hint, 0, index + 1)
                ColorDropdownMenu(
                    label = colorSelectedText!!,
                    items = labelsList,
                    selectedItem = fontColorsLowListState[index]
                )

            }
        }
    }
}



@Preview(showBackground = true)
@Composable
fun OutputsSectionPreview() {
    // Each entity is built with the same two constructor arguments; its fields supply the starting
    // values of the states below.
    val defaultLabels = Labels(0, 1)
    val defaultVisibilities = Visibilities(0, 1)
    val defaultFontColors = FontColors(0, 1)

    // The constructor needs every input, output and user group label even though the section reads
    // only ok1Label and ok2Label; remember keeps each state across preview recompositions.
    val labelsState = LabelsState(
        in1Label = remember { mutableStateOf(defaultLabels.in1_label) },
        in2Label = remember { mutableStateOf(defaultLabels.in2_label) },
        in3Label = remember { mutableStateOf(defaultLabels.in3_label) },
        in4Label = remember { mutableStateOf(defaultLabels.in4_label) },
        in5Label = remember { mutableStateOf(defaultLabels.in5_label) },
        ok1Label = remember { mutableStateOf(defaultLabels.ok1_label) },
        ok2Label = remember { mutableStateOf(defaultLabels.ok2_label) },
        userGroup1Label =  remember { mutableStateOf(defaultLabels.userGroup1_label) },
        userGroup2Label =  remember { mutableStateOf(defaultLabels.userGroup2_label) },
        userGroup3Label =  remember { mutableStateOf(defaultLabels.userGroup3_label) },
        userGroup4Label =  remember { mutableStateOf(defaultLabels.userGroup4_label) },
    )

    // Only ok1Visibility and ok2Visibility are read by the section; the rest satisfy the
    // constructor.
    val visibilitiesState = VisibilitiesState(
        in1Visibility = remember { mutableStateOf(defaultVisibilities.in1_visibility) },
        in2Visibility = remember { mutableStateOf(defaultVisibilities.in2_visibility) },
        in3Visibility = remember { mutableStateOf(defaultVisibilities.in3_visibility) },
        in4Visibility = remember { mutableStateOf(defaultVisibilities.in4_visibility) },
        in5Visibility = remember { mutableStateOf(defaultVisibilities.in5_visibility) },
        ok1Visibility = remember { mutableStateOf(defaultVisibilities.ok1_visibility) },
        ok2Visibility = remember { mutableStateOf(defaultVisibilities.ok2_visibility) },
        inVoltageVisibility = remember { mutableStateOf(defaultVisibilities.inVoltage_visibility) },
    )

    // Colors are integers, so they use integer state holders; only the ok1 and ok2 high and low
    // entries reach the dropdowns.
    val fontColorsState = FontColorsState(
        in1_high_color = remember { mutableIntStateOf(defaultFontColors.in1_high_color) },
        in1_low_color = remember { mutableIntStateOf(defaultFontColors.in1_low_color)  },
        in2_high_color = remember { mutableIntStateOf(defaultFontColors.in2_high_color) },
        in2_low_color = remember { mutableIntStateOf(defaultFontColors.in2_low_color) },
        in3_high_color = remember { mutableIntStateOf(defaultFontColors.in3_high_color)},
        in3_low_color = remember { mutableIntStateOf(defaultFontColors.in3_low_color)},
        in4_high_color = remember { mutableIntStateOf(defaultFontColors.in4_high_color)},
        in4_low_color = remember { mutableIntStateOf(defaultFontColors.in4_low_color)},
        in5_high_color = remember { mutableIntStateOf(defaultFontColors.in5_high_color)},
        in5_low_color = remember { mutableIntStateOf(defaultFontColors.in5_low_color)},
        ok1_high_color = remember { mutableIntStateOf(defaultFontColors.ok1_high_color)},
        ok1_low_color = remember { mutableIntStateOf(defaultFontColors.ok1_low_color)},
        ok2_high_color = remember { mutableIntStateOf(defaultFontColors.ok2_high_color)},
        ok2_low_color = remember { mutableIntStateOf(defaultFontColors.ok2_low_color)},
        userGroup1Color = remember { mutableIntStateOf(defaultFontColors.userGroup1Color)},
        userGroup2Color = remember { mutableIntStateOf(defaultFontColors.userGroup2Color)},
        userGroup3Color = remember { mutableIntStateOf(defaultFontColors.userGroup3Color)},
        userGroup4Color = remember { mutableIntStateOf(defaultFontColors.userGroup4Color)},
    )
    // The theme wrapper makes MaterialTheme.shapes.medium and the text styles resolve to the app's
    // theme in the preview.
    GMonitorDemoTheme {
        OutputsSection(
            labelsState = labelsState,
            visibilitiesState = visibilitiesState,
            fontColorsState = fontColorsState
        )
    }
}
