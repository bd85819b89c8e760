/*
 * Builds the settings panel for five inputs and edits the state it is given in place.
 * InputsSection takes three state bundles and copies each input's holders into five-element lists.
 * It walks those lists with one shared index, so each card binds one input's visibility, label and
 * two font colors. A separate card at the top binds the input-voltage visibility flag. Nothing is
 * returned or saved here: every edit writes straight into the passed holders, which the caller
 * owns. InputsSectionPreview seeds such holders from default entity objects so the section renders
 * in the IDE.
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
import androidx.compose.ui.res.stringResource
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
 * Renders one card for the voltage checkbox, then one card per entry of the label list, five in
 * all. The visibility, hint and color lists are read with the same index, so each must have at
 * least as many entries as the label list.
 */
@Composable
fun InputsSection(
    labelsState: LabelsState,
    visibilitiesState: VisibilitiesState,
    fontColorsState: FontColorsState,
) {
    // Used below to format strings that take arguments, such as the input number.
    val context = LocalContext.current
    // The same option list feeds every color dropdown, so all ten pickers offer identical choices.
    val fontColorsList = stringArrayResource(id = R.array.spinnerFontColors).toList()
    // Hints for inputs 1 to 5: index 0 is formatted with 1 and index 4 with 5.
    val inputsHints = Array(5) { index ->
        context.resources.getString(R.string.input_n_field_hint, index + 1)
    }.toList()
    // These lists are rebuilt on each recomposition but hold the same holder objects, so writing
    // through an entry changes the caller's state.
    val inputsLabelsStatesList = listOf(
        labelsState.in1Label,
        labelsState.in2Label,
        labelsState.in3Label,
        labelsState.in4Label,
        labelsState.in5Label
    )
    val inputsVisibiltiesStatesList = listOf(
        visibilitiesState.in1Visibility,
        visibilitiesState.in2Visibility,
        visibilitiesState.in3Visibility,
        visibilitiesState.in4Visibility,
        visibilitiesState.in5Visibility
    )
    // Holds the inX_low_color holders in input order; entry i is read by the second dropdown of
    // card i.
    val inputsHighColorsStatesList = listOf(
        fontColorsState.in1_low_color,
        fontColorsState.in2_low_color,
        fontColorsState.in3_low_color,
        fontColorsState.in4_low_color,
        fontColorsState.in5_low_color
    )
    // Holds the inX_high_color holders in input order; entry i is read by the first dropdown of
    // card i.
    val inputsLowColorsStatesList = listOf(
        fontColorsState.in1_high_color,
        fontColorsState.in2_high_color,
        fontColorsState.in3_high_color,
        fontColorsState.in4_high_color,
        fontColorsState.in5_high_color
    )
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Voltage visibility has no per-input index, so it gets its own card outside the loop.
        Card(
            modifier = Modifier.padding(8.dp),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 10.dp
            )
        ) {
            CheckboxField(
                checkedState = visibilitiesState.inVoltageVisibility,
                text = stringResource(id = R.string.display_input_voltages),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(start = 10.dp, end = 10.dp)
            )
        }
        // index runs from 0 to 4 and picks the matching entry of each parallel list; the number
        // the user sees is index + 1.
        inputsLabelsStatesList.forEachIndexed { index, labelState ->
            Card(
                modifier = Modifier.padding(8.dp),
                elevation = CardDefaults.cardElevation(
                    defaultElevation = 10.dp
                )
            ) {
                Column(
                    modifier = Modifier.padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Uses the same 56 dp height as the voltage checkbox so the rows line up; for
                    // index 2 the text is formatted with 3.
                    CheckboxField(
                        checkedState = inputsVisibiltiesStatesList[index],
                        text = context.resources.getString(R.string.display_input_n, index + 1),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                    )
                    // Controlled field: it shows labelState.value, and each keystroke assigns the
                    // new text back, so the shown text changes only through that state. Its label
                    // is the hint for this input.
                    OutlinedTextField(
                        value = labelState.value,
                        onValueChange = { labelState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(fontSize = 16.sp),
                        label = { Text(text = inputsHints[index]) },
                        shape = MaterialTheme.shapes.medium
                    )
                    // A transparent divider serves as a 10 dp vertical gap between the text field
                    // and the first color picker.
                    Divider(
                        modifier = Modifier.height(10.dp),
                        color = Color.Transparent
                    )
                    // The format string takes two arguments, a 1 or 0 and then the input number.
                    // This caption passes 1, so for index 0 it is formatted with (1, 1).
                    Text(
                        text = context.resources.getString(
                            R.string.input_n_color_picker_hint,
                            1,
                            index + 1
                        )
                    )
                    // Its label matches the caption above, and its selection is bound to this
                    // input's inX_high_color holder.
                    ColorDropdownMenu(
                        label = context.resources.getString(
                            R.string.input_n_color_picker_hint,
                            1,
                            index + 1
                        ),
                        items = fontColorsList,
                        selectedItem = inputsLowColorsStatesList[index]
                    )
                    Divider(
                        modifier = Modifier.height(10.dp),
                        color = Color.Transparent
                    )
                    // Passes 0 as the first argument, so the two captions in a card differ only in
                    // that value.
                    Text(
                        text = context.resources.getString(
                            R.string.input_n_color_picker_hint,
                            0,
                            index + 1
                        )
                    )
                    // Its selection is bound to this input's inX_low_color holder.
                    ColorDropdownMenu(
                        label = context.resources.getString(
                            R.string.input_n_color_picker_hint,
                            0,
                            index + 1
                        ),
                        items = fontColorsList,
                        selectedItem = inputsHighColorsStatesList[index]
                    )
                }
            }
        }
    }
}

/**
 * Renders the section with local state only, so edits made in an interactive preview stay inside
 * the preview.
 */
@Preview(showBackground = true)
@Composable
fun InputsSectionPreview() {
    // Entity whose field values seed the label holders below.
    val labels = Labels(0, 1)
    // Each holder is wrapped in remember so it keeps its value across recompositions; without it,
    // every recomposition would reset edited text to the entity value. The arguments are
    // positional, so their order must match the LabelsState constructor.
    val labelsState = LabelsState(
        remember { mutableStateOf(labels.in1_label) },
        remember { mutableStateOf(labels.in2_label) },
        remember { mutableStateOf(labels.in3_label) },
        remember { mutableStateOf(labels.in4_label) },
        remember { mutableStateOf(labels.in5_label) },
        remember { mutableStateOf(labels.ok1_label) },
        remember { mutableStateOf(labels.ok2_label) },
        remember { mutableStateOf(labels.userGroup1_label) },
        remember { mutableStateOf(labels.userGroup2_label) },
        remember { mutableStateOf(labels.userGroup3_label) },
        remember { mutableStateOf(labels.userGroup4_label) },
    )

    val visibilities = Visibilities(0, 1)
    // Named arguments bind each holder to its field whatever the constructor order is.
    // InputsSection reads only the five per-input flags and the voltage flag.
    val visibilitiesState = VisibilitiesState(
        in1Visibility = remember { mutableStateOf(visibilities.in1_visibility) },
        in2Visibility = remember { mutableStateOf(visibilities.in2_visibility) },
        in3Visibility = remember { mutableStateOf(visibilities.in3_visibility) },
        in4Visibility = remember { mutableStateOf(visibilities.in4_visibility) },
        in5Visibility = remember { mutableStateOf(visibilities.in5_visibility) },
        ok1Visibility = remember { mutableStateOf(visibilities.ok1_visibility) },
        ok2Visibility = remember { mutableStateOf(visibilities.ok2_visibility) },
        inVoltageVisibility = remember { mutableStateOf(visibilities.inVoltage_visibility) },
    )

    val colors = FontColors(0, 1)
    // Color holders use mutableIntStateOf, which stores an Int without boxing. The 18 arguments
    // are positional and must follow the FontColorsState constructor order.
    val fontColorsState = FontColorsState(
        remember { mutableIntStateOf(colors.in1_high_color) },
        remember { mutableIntStateOf(colors.in1_low_color) },
        remember { mutableIntStateOf(colors.in2_high_color) },
        remember { mutableIntStateOf(colors.in2_low_color) },
        remember { mutableIntStateOf(colors.in3_high_color) },
        remember { mutableIntStateOf(colors.in3_low_color) },
        remember { mutableIntStateOf(colors.in4_high_color) },
        remember { mutableIntStateOf(colors.in4_low_color) },
        remember { mutableIntStateOf(colors.in5_high_color) },
        remember { mutableIntStateOf(colors.in5_low_color) },
        remember { mutableIntStateOf(colors.ok1_high_color) },
        remember { mutableIntStateOf(colors.ok1_low_color) },
        remember { mutableIntStateOf(colors.ok2_high_color) },
        remember { mutableIntStateOf(colors.ok2_low_color) },
        remember { mutableIntStateOf(colors.userGroup1Color) },
        remember { mutableIntStateOf(colors.userGroup2Color) },
        remember { mutableIntStateOf(colors.userGroup3Color) },
        remember { mutableIntStateOf(colors.userGroup4Color) },
    )

    // The app theme supplies the MaterialTheme shapes and styling that the text fields and cards
    // read.
    GMonitorDemoTheme {
        InputsSection(
            labelsState = labelsState,
            visibilitiesState = visibilitiesState,
            fontColorsState = fontColorsState
        )
    }
}
