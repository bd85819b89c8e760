/*
 * Draws a row with a checkbox and a label, where a tap anywhere on the row flips the boolean state
 * that the caller owns.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
fun CheckboxField(checkedState: MutableState<Boolean>,text: String,modifier: Modifier ){
    // Making the whole row toggleable writes the new value straight into checkedState, so the
    // caller sees the change and the box redraws.
    Row(modifier = modifier.toggleable(
        value = checkedState.value,
        role = Role.Checkbox,
        onValueChange = { checkedState.value = it }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    )
    {
        // A null onCheckedChange leaves the row as the only click target, so one tap toggles the
        // state once.
        Checkbox(
            checked = checkedState.value,
            onCheckedChange = null
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp)
        )

    }

}
