/*
 * Renders the registration form as a Compose screen that holds no form data of its own. Every
 * field value, error and the loading flag are read from RegisterState, and every edit or tap goes
 * back through onEvent as a RegisterUIEvent, so the caller owns validation and submission. Each
 * text field reports its full new text on every keystroke and turns red with a resource-based
 * message when its matching error is non-null. When state carries a registered user the screen
 * calls onNavigateBack, and pending messages in infoForUser are shown one at a time as a
 * confirmation dialog.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.register

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.ui.components.ConfirmationDialog
import com.sydario.gmonitordemo.ui.components.LogoIcon
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

/**
 * Draws whatever state says and never changes it, so typed text only shows once the caller feeds
 * the new value back in. onNavigateBack serves both the top-bar back arrow and the automatic exit
 * after registration.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun RegisterScreen(
    state: RegisterState,
    onEvent: (RegisterUIEvent) -> Unit,
    onNavigateBack: () -> Unit
) {
    // Used further down to resolve dialog titles, texts and button labels from resource ids.
    val context = LocalContext.current
    // Can be null when no software keyboard controller is available, which is why the Submit
    // handler uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The Scaffold's content padding is applied to the Surface so the form starts below the top
    // bar instead of under it.
    Scaffold(
        modifier = Modifier,
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = stringResource(id = R.string.registration),
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(id = R.string.cd_go_back)
                        )
                    }
                }
            )
        }
    ) { padding ->
        Surface(modifier = Modifier.padding(padding)) {
            // verticalScroll lets the logo, six fields and button scroll when they are taller than
            // the screen, for example while the keyboard is open.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // fillMaxWidth comes first and fixes the width to the full column width. The
                // following size cannot override that width, so only the 188dp height takes
                // effect.
                LogoIcon(modifier = Modifier
                    .fillMaxWidth()
                    .size(width = 200.dp, height = 188.dp))
                Spacer(modifier = Modifier.height(8.dp))

                // The whole current text is sent as UsernameChanged on each change. The value
                // shown is state.username, so if the caller drops an event, the keystroke does not
                // appear.
                OutlinedTextField(
                    value = state.username,
                    onValueChange = { onEvent(RegisterUIEvent.UsernameChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 16.sp),
                    label = { Text(stringResource(R.string.prompt_title)) },
                    isError = state.usernameError != null,
                    shape = MaterialTheme.shapes.medium
                )
                // usernameError holds a string resource id, and null means no error. The red
                // outline above and this message appear and disappear together. The other five
                // fields follow the same pattern.
                if (state.usernameError != null) {
                    Text(
                        text = stringResource(id = state.usernameError!!),
                        color = MaterialTheme.colorScheme.error
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                OutlinedTextField(
                    value = state.firstName,
                    onValueChange = { onEvent(RegisterUIEvent.FirstNameChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 16.sp),
                    label = { Text(stringResource(R.string.prompt_first_name)) },
                    isError = state.firstNameError != null,
                    shape = MaterialTheme.shapes.medium
                )
                if (state.firstNameError != null) {
                    Text(
                        text = stringResource(id = state.firstNameError!!),
                        color = MaterialTheme.colorScheme.error
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                OutlinedTextField(
                    value = state.lastName,
                    onValueChange = { onEvent(RegisterUIEvent.LastNameChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 16.sp),
                    label = { Text(stringResource(R.string.prompt_last_name)) },
                    isError = state.lastNameError != null,
                    shape = MaterialTheme.shapes.medium
                )
                if (state.lastNameError != null) {
                    Text(
                        text = stringResource(id = state.lastNameError!!),
                        color = MaterialTheme.colorScheme.error
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                OutlinedTextField(
                    value = state.email,
                    onValueChange = { onEvent(RegisterUIEvent.EmailChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 16.sp),
                    label = { Text(stringResource(R.string.prompt_email)) },
                    isError = state.emailError != null,
                    shape = MaterialTheme.shapes.medium
                )
                if (state.emailError != null) {
                    Text(
                        text = stringResource(id = state.emailError!!),
                        color = MaterialTheme.colorScheme.error
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // PasswordVisualTransformation only masks what is drawn, and KeyboardType.Password
                // requests a password keyboard. The text stored in state.password stays unmasked.
                OutlinedTextField(
                    value = state.password,
                    onValueChange = { onEvent(RegisterUIEvent.PasswordChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 16.sp),
                    label = { Text(stringResource(R.string.prompt_password)) },
                    isError = state.passwordError != null,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    shape = MaterialTheme.shapes.medium
                )
                if (state.passwordError != null) {
                    Text(
                        text = stringResource(id = state.passwordError!!),
                        color = MaterialTheme.colorScheme.error
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Masked like the password field. This screen does not compare the two passwords,
                // so any mismatch message comes from the caller through repeatedPasswordError.
                OutlinedTextField(
                    value = state.repeatedPassword,
                    onValueChange = { onEvent(RegisterUIEvent.RepeatedPasswordChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 16.sp),
                    label = { Text(stringResource(R.string.prompt_repeat_password)) },
                    isError = state.repeatedPasswordError != null,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    shape = MaterialTheme.shapes.medium
                )
                if (state.repeatedPasswordError != null) {
                    Text(
                        text = stringResource(id = state.repeatedPasswordError!!),
                        color = MaterialTheme.colorScheme.error
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // The keyboard is hidden before Submit so it does not cover any result dialog; the
                // button stays disabled while isLoading is true, which blocks
                // repeated submits.
                Button(
                    onClick = {
                        keyboardController?.hide()
                        onEvent(RegisterUIEvent.Submit)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    enabled = !state.isLoading,
                    shape = MaterialTheme.shapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                ) {
                    Text(text = stringResource(R.string.register_button))
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Navigates back once, when the registered user arrives.
                if (state.registeredUser != null) {
                    // Keyed on the user value, so a recomposition with the same user does not
                    // navigate again. A different non-null user would restart the effect and
                    // navigate once more.
                    LaunchedEffect(state.registeredUser) { onNavigateBack() }
                }

                // infoForUser works as a queue where only its first entry is shown. The next entry
                // appears only after the caller's state stops listing the first, because this
                // screen never removes entries itself.
                if (state.infoForUser.isNotEmpty()) {
                    val dialog = state.infoForUser.first()
                    // A title may be an Int or any other value. An Int is treated as a string
                    // resource id and looked up, while anything else, such as a plain String, is
                    // shown through toString.
                    val title = when (val t = dialog.title) {
                        is Int -> context.getString(t)
                        else -> t.toString()
                    }
                    // Follows the same rule as the title. When args is non-null, it is passed to
                    // getString together with the resource id, and without it the plain lookup is
                    // used.
                    val text = when (val t = dialog.text) {
                        is Int -> if (dialog.args != null) {
                            context.getString(t, dialog.args)
                        } else {
                            context.getString(t)
                        }
                        else -> t.toString()
                    }

                    // confirmButton is always a resource id and is resolved here. dismissButton is
                    // optional and is passed as null when the entry has none. Both callbacks are
                    // taken straight from the dialog entry.
                    ConfirmationDialog(
                        title = title,
                        text = text,
                        onConfirmation = dialog.onConfirmation,
                        onDismissRequest = dialog.onDismissRequest,
                        confirmButton = context.getString(dialog.confirmButton),
                        dismissButton = dialog.dismissButton?.let { context.getString(it) }
                    )
                }
            }
        }
    }
}

/**
 * Preview with a default RegisterState and no-op callbacks, so typing and Submit change nothing in
 * the preview.
 */
@Preview(showBackground = true)
@Composable
fun RegisterScreenPreview() {
    GMonitorDemoTheme {
        RegisterScreen(
            state = RegisterState(),
            onEvent = {},
            onNavigateBack = {},
        )
    }
}
