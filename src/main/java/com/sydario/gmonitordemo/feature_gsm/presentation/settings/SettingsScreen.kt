/*
 * Renders the GSM settings editor once GSMState has finished loading. It seeds one remembered
 * Compose state per editable field from the loaded labels, visibilities, font colors and event
 * map, and shows them in four collapsible sections. When Save is pressed, it folds the current
 * values back into copies of the loaded configs and sends them as a SaveConfigs event through
 * onEvent. The sections get the same state holders that the Save handler reads, so whatever a
 * section writes into them is what gets saved. Data thus flows from GSMState to remembered states,
 * through the section editors, and out as one event.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.settings

import android.app.Activity
import android.app.Service
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMState
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.components.EventsSection
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.components.GroupsSection
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.components.InputsSection
import com.sydario.gmonitordemo.feature_gsm.presentation.settings.components.OutputsSection
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

private const val TAG = "SettingsScreen"

/**
 * Keeps every edit in local remembered state until Save, and the caller only sees the result
 * through onEvent. onNavigateBack is used in two places: the top bar back arrow calls it directly,
 * and Save passes it inside SaveConfigs as onSaved.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    state: GSMState,
    onEvent: (SettingsUIEvent) -> Unit,
    onNavigateBack: () -> Unit,
    ) {
    // Read once per composition. The event rows format their labels through
    // context.resources.getString with it, and the second button uses it to look up the input
    // method service.
    val context = LocalContext.current

    // Scaffold hands its content lambda a PaddingValues, the it used by the Column below, which
    // keeps the content clear of the top bar.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(text = stringResource(id = R.string.gsm_screen_settings))
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            onNavigateBack.invoke()
                        }
                    ) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) {

        // Inside apply, bare names such as isLoading resolve to members of state, while the code
        // below also reaches members explicitly as state.labels and state.eventMap.
        state.apply {
            // While loading, only the top bar is drawn. Every remember below sits inside this
            // branch, so leaving it discards the remembered values, and returning to it seeds them
            // again from whatever state holds then; a reload therefore resets unsaved edits.
            if (!isLoading) {
                // These snapshots are taken again on every recomposition, but the un-keyed
                // remember calls below read them only on the first pass. A later change to
                // state.labels therefore updates the base object that Save copies from, but not
                // the text already in the edit fields.
                val labels = state.labels.copy()
                val visibilities = state.visibilities.copy()
                val fontColors = state.fontColors.copy()

                // Each label gets its own remembered MutableState, so it changes only when an
                // editor writes to it. For example, if in1_label was loaded as "A" and the user
                // types "B", in1Label holds "B", and Save sends a labels copy with in1_label "B"
                // while every other field keeps its loaded value. None of these remember calls is
                // conditional within the branch, which keeps their order stable on every pass.
                val in1Label = remember { mutableStateOf(labels.in1_label) }
                val in2Label = remember { mutableStateOf(labels.in2_label) }
                val in3Label = remember { mutableStateOf(labels.in3_label) }
                val in4Label = remember { mutableStateOf(labels.in4_label) }
                val in5Label = remember { mutableStateOf(labels.in5_label) }
                val ok1Label = remember { mutableStateOf(labels.ok1_label) }
                val ok2Label = remember { mutableStateOf(labels.ok2_label) }
                val userGroup1Label = remember { mutableStateOf(labels.userGroup1_label) }
                val userGroup2Label = remember { mutableStateOf(labels.userGroup2_label) }
                val userGroup3Label = remember { mutableStateOf(labels.userGroup3_label) }
                val userGroup4Label = remember { mutableStateOf(labels.userGroup4_label) }

                // LabelsState only bundles the holders and is rebuilt on each recomposition, but
                // it wraps the same remembered MutableState objects each time, so writes made
                // through it by any section land in the values Save reads.
                val labelsState = LabelsState(
                    in1Label,
                    in2Label,
                    in3Label,
                    in4Label,
                    in5Label,
                    ok1Label,
                    ok2Label,
                    userGroup1Label,
                    userGroup2Label,
                    userGroup3Label,
                    userGroup4Label
                )

                // Same pattern for the visibility flags: eight holders, one for each of in1 to
                // in5, ok1, ok2 and inVoltage, matching the eight fields Save copies back.
                val in1Visibility = remember { mutableStateOf(visibilities.in1_visibility) }
                val in2Visibility = remember { mutableStateOf(visibilities.in2_visibility) }
                val in3Visibility = remember { mutableStateOf(visibilities.in3_visibility) }
                val in4Visibility = remember { mutableStateOf(visibilities.in4_visibility) }
                val in5Visibility = remember { mutableStateOf(visibilities.in5_visibility) }
                val ok1Visibility = remember { mutableStateOf(visibilities.ok1_visibility) }
                val ok2Visibility = remember { mutableStateOf(visibilities.ok2_visibility) }
                val inVoltageVisibility = remember { mutableStateOf(visibilities.inVoltage_visibility) }

                val visibilitiesState = VisibilitiesState(
                    in1Visibility,
                    in2Visibility,
                    in3Visibility,
                    in4Visibility,
                    in5Visibility,
                    ok1Visibility,
                    ok2Visibility,
                    inVoltageVisibility
                )

                // Colors are plain Int values, so mutableIntStateOf holds them without boxing, and
                // Save reads them back through intValue. Each input and output has a high and a
                // low color and each user group has one color, eighteen holders in all.
                val in1HighColor = remember { mutableIntStateOf(fontColors.in1_high_color) }
                val in1LowColor = remember { mutableIntStateOf(fontColors.in1_low_color) }
                val in2HighColor = remember { mutableIntStateOf(fontColors.in2_high_color) }
                val in2LowColor = remember { mutableIntStateOf(fontColors.in2_low_color) }
                val in3HighColor = remember { mutableIntStateOf(fontColors.in3_high_color) }
                val in3LowColor = remember { mutableIntStateOf(fontColors.in3_low_color) }
                val in4HighColor = remember { mutableIntStateOf(fontColors.in4_high_color) }
                val in4LowColor = remember { mutableIntStateOf(fontColors.in4_low_color) }
                val in5HighColor = remember { mutableIntStateOf(fontColors.in5_high_color) }
                val in5LowColor = remember { mutableIntStateOf(fontColors.in5_low_color) }
                val ok1HighColor = remember { mutableIntStateOf(fontColors.ok1_high_color) }
                val ok1LowColor = remember { mutableIntStateOf(fontColors.ok1_low_color) }
                val ok2HighColor = remember { mutableIntStateOf(fontColors.ok2_high_color) }
                val ok2LowColor = remember { mutableIntStateOf(fontColors.ok2_low_color) }
                val userGroup1Color = remember { mutableIntStateOf(fontColors.userGroup1Color) }
                val userGroup2Color = remember { mutableIntStateOf(fontColors.userGroup2Color) }
                val userGroup3Color = remember { mutableIntStateOf(fontColors.userGroup3Color) }
                val userGroup4Color = remember { mutableIntStateOf(fontColors.userGroup4Color) }

                // Arguments are positional, so their order must match the FontColorsState
                // constructor parameters, which Save later reads back by name, such as
                // in1_high_color.
                val fontColorsState = FontColorsState(
                    in1HighColor,
                    in1LowColor,
                    in2HighColor,
                    in2LowColor,
                    in3HighColor,
                    in3LowColor,
                    in4HighColor,
                    in4LowColor,
                    in5HighColor,
                    in5LowColor,
                    ok1HighColor,
                    ok1LowColor,
                    ok2HighColor,
                    ok2LowColor,
                    userGroup1Color,
                    userGroup2Color,
                    userGroup3Color,
                    userGroup4Color,
                )

                // Rebuilt from scratch on every recomposition; only the remembered group index and
                // meaning states inside each entry survive between passes. The order of entries
                // here is the order EventsSection receives them in and the order of the saved
                // EventMeaning list.
                val events: ArrayList<EditableEvent> = arrayListOf()

                // Each entry pairs an event code with a display label from text_on_input_n_event,
                // plus two remembered states seeded from state.eventMap[code]: the pair's first
                // value, converted with toInt, becomes the group index, and its second value
                // becomes the meaning. E-prefixed input codes pass 0 as the first format argument
                // and the matching R-prefixed codes pass 1, with the input number second; for
                // example, E13000003 is formatted with (0, 3).
                events.add(
                    EditableEvent(
                        "E13000001",
                        context.resources.getString(R.string.text_on_input_n_event, 0, 1),
                        remember {
                            // Precondition: once loading is done, eventMap must hold every code
                            // listed here, or the !! throws a NullPointerException during
                            // composition. The lookup runs only on the first pass, because it sits
                            // inside the remember initializer.
                            mutableIntStateOf(state.eventMap["E13000001"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["E13000001"]!!.second)
                        }
                    )
                )

                events.add(
                    EditableEvent(
                        "E13000002",
                        context.resources.getString(R.string.text_on_input_n_event, 0, 2),
                        remember {
                            mutableIntStateOf(state.eventMap["E13000002"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["E13000002"]!!.second)
                        }
                    )
                )

                events.add(
                    EditableEvent(
                        "E13000003",
                        context.resources.getString(R.string.text_on_input_n_event, 0, 3),
                        remember {
                            mutableIntStateOf(state.eventMap["E13000003"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["E13000003"]!!.second)
                        }
                    )
                )

                events.add(
                    EditableEvent(
                        "E13000004",
                        context.resources.getString(R.string.text_on_input_n_event, 0, 4),
                        remember {
                            mutableIntStateOf(state.eventMap["E13000004"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["E13000004"]!!.second)
                        }
                    )
                )

                // R13000001 to R13000004 mirror E13000001 to E13000004 for inputs 1 to 4 and
                // differ only in the first format argument.
                events.add(
                    EditableEvent(
                        "R13000001",
                        context.resources.getString(R.string.text_on_input_n_event, 1, 1),
                        remember {
                            mutableIntStateOf(state.eventMap["R13000001"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["R13000001"]!!.second)
                        }
                    )
                )

                events.add(
                    EditableEvent(
                        "R13000002",
                        context.resources.getString(R.string.text_on_input_n_event, 1, 2),
                        remember {
                            mutableIntStateOf(state.eventMap["R13000002"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["R13000002"]!!.second)
                        }
                    )
                )

                events.add(
                    EditableEvent(
                        "R13000003",
                        context.resources.getString(R.string.text_on_input_n_event, 1, 3),
                        remember {
                            mutableIntStateOf(state.eventMap["R13000003"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["R13000003"]!!.second)
                        }
                    )
                )

                events.add(
                    EditableEvent(
                        "R13000004",
                        context.resources.getString(R.string.text_on_input_n_event, 1, 4),
                        remember {
                            mutableIntStateOf(state.eventMap["R13000004"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["R13000004"]!!.second)
                        }
                    )
                )

                // Input 5 uses the codes E40000000 and R40000000 instead of continuing the
                // 1300000n sequence, so its label arguments are (0, 5) and (1, 5).
                events.add(
                    EditableEvent(
                        "E40000000",
                        context.resources.getString(R.string.text_on_input_n_event, 0, 5),
                        remember {
                            mutableIntStateOf(state.eventMap["E40000000"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["E40000000"]!!.second)
                        }
                    )
                )

                events.add(
                    EditableEvent(
                        "R40000000",
                        context.resources.getString(R.string.text_on_input_n_event, 1, 5),
                        remember {
                            mutableIntStateOf(state.eventMap["R40000000"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["R40000000"]!!.second)
                        }
                    )
                )

                // The last four entries take their text from their own string resources, with no
                // format arguments, but otherwise follow the same seeding from eventMap.
                events.add(
                    EditableEvent(
                        "E30100000",
                        context.resources.getString(R.string.text_on_ac_fail),
                        remember {
                            mutableIntStateOf(state.eventMap["E30100000"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["E30100000"]!!.second)
                        }
                    )
                )

                events.add(
                    EditableEvent(
                        "R30100000",
                        context.resources.getString(R.string.text_on_ac_restore),
                        remember {
                            mutableIntStateOf(state.eventMap["R30100000"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["R30100000"]!!.second)
                        }
                    )
                )

                events.add(
                    EditableEvent(
                        "E30200000",
                        context.resources.getString(R.string.text_on_acc_discharge),
                        remember {
                            mutableIntStateOf(state.eventMap["E30200000"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["E30200000"]!!.second)
                        }
                    )
                )

                events.add(
                    EditableEvent(
                        "R30200000",
                        context.resources.getString(R.string.text_on_acc_ok),
                        remember {
                            mutableIntStateOf(state.eventMap["R30200000"]!!.first.toInt())
                        },
                        remember {
                            mutableStateOf(state.eventMap["R30200000"]!!.second)
                        }
                    )
                )

                // This read-only list is handed to both EventsSection and the Save handler. It
                // holds the same EditableEvent objects as events, so the states inside them are
                // shared: fourteen entries in all.
                val eventList = events.toList()

                // Index i of this list, of sectionsExpanded and of the when branches below all
                // refer to the same section, so adding or reordering a section means changing all
                // three together.
                val sectionNames = listOf(
                    stringResource(id = R.string.gsm_settings_inputs),
                    stringResource(id = R.string.gsm_settings_outputs),
                    stringResource(id = R.string.gsm_settings_groups),
                    stringResource(id = R.string.gsm_settings_events)
                )

                // One expansion flag per section, all collapsed at first. Because
                // mutableStateListOf is observable, writing sectionsExpanded[index] recomposes
                // whatever reads that flag. Like the other states, the flags are lost when loading
                // starts again.
                val sectionsExpanded = remember { mutableStateListOf(false, false, false, false) }

                // All content scrolls as one column, so an expanded section pushes the buttons
                // further down instead of getting its own scroll area.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(it)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Each header row toggles its own flag. Inside onValueChange, it is the new
                    // Boolean, not the Scaffold padding. Role.Checkbox makes accessibility
                    // services report the row as a checkable control.
                    sectionNames.forEachIndexed { index, s ->
                        Row(
                            modifier = Modifier
                                .height(56.dp)
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .toggleable(
                                    value = sectionsExpanded[index],
                                    role = Role.Checkbox,
                                    onValueChange = {
                                        sectionsExpanded[index] = it
                                    }
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the title all the remaining width, so the arrow
                            // icon stays at the right edge.
                            Text(
                                text = s,
                                modifier = Modifier
                                    .padding(start = 16.dp, end = 16.dp)
                                    .weight(1f)
                            )

                            // The arrow points up while the section is open and down while it is
                            // closed. It has no content description, so accessibility relies on
                            // the toggleable row's state.
                            Icon(
                                imageVector = if (sectionsExpanded[index])
                                    Icons.Default.KeyboardArrowUp
                                else
                                    Icons.Default.KeyboardArrowDown,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 16.dp)
                            )
                        }

                        // Each section's content is composed directly under its header and only
                        // while it is expanded, so collapsing removes it from composition. Edited
                        // values survive collapsing because they live in the holders above rather
                        // than inside the sections.
                        when (index) {
                            0 -> {
                                if (sectionsExpanded[index]) {
                                    // The inputs and outputs sections both receive all three
                                    // holder bundles, so either can write to labels, visibilities
                                    // and colors.
                                    InputsSection(
                                        labelsState,
                                        visibilitiesState,
                                        fontColorsState
                                    )
                                }
                            }

                            1 -> {
                                if (sectionsExpanded[index]) {
                                    OutputsSection(
                                        labelsState,
                                        visibilitiesState,
                                        fontColorsState
                                    )
                                }
                            }

                            2 -> {
                                if (sectionsExpanded[index]) {
                                    // GroupsSection is given the label and font color bundles but
                                    // no visibility holders.
                                    GroupsSection(labelsState, fontColorsState)
                                }
                            }

                            3 -> {
                                if (sectionsExpanded[index]) {
                                    // EventsSection gets the shared eventList; whatever it writes
                                    // to an entry's groupIdx or meaning state is what Save reads.
                                    EventsSection(eventList)
                                }
                            }

                        }
                    }
                    // A transparent 10 dp divider serves only as vertical space between the last
                    // section and the buttons.
                    Divider(
                        modifier = Modifier.height(10.dp),
                        color = Color.Transparent
                    )
                    // Save builds the configs on top of the snapshots taken at composition. Fields
                    // of labels, visibilities and fontColors not named below keep their snapshot
                    // values. onNavigateBack is handed along with the event and runs once the
                    // configs are stored.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .height(56.dp),
                        shape = MaterialTheme.shapes.medium,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                        ),
                        onClick = {
                            onEvent.invoke(
                                SettingsUIEvent.SaveConfigs(
                                        labels = labels.copy(
                                            in1_label = labelsState.in1Label.value,
                                            in2_label = labelsState.in2Label.value,
                                            in3_label = labelsState.in3Label.value,
                                            in4_label = labelsState.in4Label.value,
                                            in5_label = labelsState.in5Label.value,
                                            ok1_label = labelsState.ok1Label.value,
                                            ok2_label = labelsState.ok2Label.value,
                                            userGroup1_label = labelsState.userGroup1Label.value,
                                            userGroup2_label = labelsState.userGroup2Label.value,
                                            userGroup3_label = labelsState.userGroup3Label.value,
                                            userGroup4_label = labelsState.userGroup4Label.value,
                                        ),

                                        visibilities = visibilities.copy(
                                            in1_visibility = visibilitiesState.in1Visibility.value,
                                            in2_visibility = visibilitiesState.in2Visibility.value,
                                            in3_visibility = visibilitiesState.in3Visibility.value,
                                            in4_visibility = visibilitiesState.in4Visibility.value,
                                            in5_visibility = visibilitiesState.in5Visibility.value,
                                            ok1_visibility = visibilitiesState.ok1Visibility.value,
                                            ok2_visibility = visibilitiesState.ok2Visibility.value,
                                            inVoltage_visibility = visibilitiesState.inVoltageVisibility.value,
                                        ),

                                        fontColors = fontColors.copy(
                                            in1_high_color = fontColorsState.in1_high_color.intValue,
                                            in1_low_color = fontColorsState.in1_low_color.intValue,
                                            in2_high_color = fontColorsState.in2_high_color.intValue,
                                            in2_low_color = fontColorsState.in2_low_color.intValue,
                                            in3_high_color = fontColorsState.in3_high_color.intValue,
                                            in3_low_color = fontColorsState.in3_low_color.intValue,
                                            in4_high_color = fontColorsState.in4_high_color.intValue,
                                            in4_low_color = fontColorsState.in4_low_color.intValue,
                                            in5_high_color = fontColorsState.in5_high_color.intValue,
                                            in5_low_color = fontColorsState.in5_low_color.intValue,
                                            ok1_high_color = fontColorsState.ok1_high_color.intValue,
                                            ok1_low_color = fontColorsState.ok1_low_color.intValue,
                                            ok2_high_color = fontColorsState.ok2_high_color.intValue,
                                            ok2_low_color = fontColorsState.ok2_low_color.intValue,
                                            userGroup1Color = fontColorsState.userGroup1Color.intValue,
                                            userGroup2Color = fontColorsState.userGroup2Color.intValue,
                                            userGroup3Color = fontColorsState.userGroup3Color.intValue,
                                            userGroup4Color = fontColorsState.userGroup4Color.intValue,
                                        ),

                                        eventMeanings = buildList {
                                            // One meaning per entry of eventList, in its order.
                                            // Codes not listed above keep their stored or default
                                            // meaning.
                                            eventList.fastForEach {
                                                // Each EventMeaning takes its device id from the
                                                // labels snapshot, so all fourteen rows carry the
                                                // device id of the loaded labels. The event code
                                                // comes from the entry, and the group index and
                                                // meaning come from their current state values; for
                                                // example, if the group of E13000001 was edited to
                                                // 3, its row goes out with 3 under that code.
                                                add(
                                                    EventMeaning(
                                                        0, labels.deviceId, it.event,
                                                        it.groupIdx.intValue,
                                                        it.meaning.value
                                                    )
                                                )
                                            }
                                        },

                                onSaved = onNavigateBack
                                )
                            )

                        }
                    ) {
                        Text(text = stringResource(id = R.string.gsm_text_save_settings))
                    }

                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .height(56.dp),
                        shape = MaterialTheme.shapes.medium,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                        ),
                        onClick = {
                            // Hides the soft keyboard if it is currently accepting text
                            context.getSystemService(Service.INPUT_METHOD_SERVICE)
                                .let { im ->
                                    im as InputMethodManager
                                    if (im.isAcceptingText) {
                                        im.hideSoftInputFromWindow(
                                            (context as Activity).findViewById<View>(
                                                android.R.id.content
                                            ).rootView.windowToken, 0
                                        )
                                    }
                                }
                        }
                    ) {
                        Text(text = "Called Testing Button! TO BE REMOVED!")
                    }
                }
            }
        }
    }
}

@RequiresApi(Build.VERSION_CODES.R)
@Preview(showBackground = true)
@Composable
fun SettingsScreenPreview() {
    GMonitorDemoTheme {

    }
}
