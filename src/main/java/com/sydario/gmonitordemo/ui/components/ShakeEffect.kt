/*
 * Provides a composable wrapper that keeps a float animating back and forth around its content,
 * and a sample screen that feeds it an error flag. MyScreen holds the field text and the error
 * state, recomputes the error whenever the text changes or the button is pressed, and passes it
 * down as shakeTriggered. A preview applies the app theme.
 */
package com.sydario.gmonitordemo.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun ShakeEffect(
    shakeTriggered: Boolean,
    content: @Composable () -> Unit
) {
    val infiniteTransition = rememberInfiniteTransition(label = "")

    // Animar el valor de una forma continua
    val shakeOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(50, 0, LinearEasing),
            RepeatMode.Reverse
        ), label = ""
    )

    if (shakeTriggered) {
        content()
    } else {
        content()
    }
}


@Composable
fun MyScreen() {
    var text by remember { mutableStateOf("") }
    // Starts false, so no error shows until the text is cleared or the button is pressed with
    // empty text.
    var isError by remember { mutableStateOf(false) }

    Column(modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        ShakeEffect(shakeTriggered = isError) {
            OutlinedTextField(
                value = text,
                onValueChange = {
                    text = it
                    isError = it.isEmpty()
                },
                label = { Text("Texto") })
        }

        Button(onClick = {
            isError = text.isEmpty()
        }) {
            // Aquí puedes poner el contenido del botón si es necesario
        }
    }

}

@Preview(showBackground = true)
@Composable
fun LoginPreview(){
    GMonitorDemoTheme {

    }
}
