/*
 * Turns a chosen menu index for one output into either a command event or a request to open the
 * seconds input dialog.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.runtime.MutableState
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFUIEvent

/**
 * Handles an action on an output: 0 sends the "on" command, 1 the "off"
 * command, 2 opens the seconds input dialog.
 */
internal class OutputActionHandler(
    private val onEvent: (DTMFUIEvent) -> Unit,
    private val output: OKOutput,
    private val selectedOutput: MutableState<String>,
    private val openSecondsInputDialog: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        when (index) {
            // Index 0 builds "D" + number + "1", so output number 3 sends "D31".
            0 -> onEvent(
                DTMFUIEvent.SendCommand(
                    "D" + output.number +
                            "1"
                )
            )
            // Index 1 ends with "0" instead, so output 3 sends "D30".
            1 -> onEvent(
                DTMFUIEvent.SendCommand(
                    "D" + output.number +
                            "0"
                )
            )
            // Index 2 stores the output number as a string and opens the seconds dialog; any other
            // index does nothing.
            2 -> {
                selectedOutput.value = output.number.toString()
                openSecondsInputDialog.value = true
            }
        }
    }
}
