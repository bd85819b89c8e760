/*
 * Draws the login form from a LoginState and reports every user action upward. Typing and the
 * login button go to onEvent as LoginUIEvent values, the sign-up link calls navigateToRegister,
 * and the screen changes no state itself. Field values, error texts, the busy flag and pending
 * messages are all read from the state, so the screen shows exactly what its caller last supplied.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.login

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
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.remote.model.User
import com.sydario.gmonitordemo.ui.components.ConfirmationDialog
import com.sydario.gmonitordemo.ui.components.IndeterminateCircularIndicator
import com.sydario.gmonitordemo.ui.components.LogoIcon

/**
 * Username and password with their errors, the login button and the way to registration. Once the
 * state holds the logged-in user, it is handed to onLoginSuccess.
 */
@Composable
fun LoginScreen(
    state: LoginState,
    onEvent: (LoginUIEvent) -> Unit,
    onLoginSuccess: (User) -> Unit,
    navigateToRegister: () -> Unit
) {
    val context = LocalContext.current
    // LaunchedEffect keyed on user runs onLoginSuccess once for each distinct user value rather
    // than on every recomposition. Recompositions that keep an equal user don't call it again,
    // while a different user restarts the effect. If user turns back to null, the effect leaves
    // composition.
    state.user?.let { user -> LaunchedEffect(user) { onLoginSuccess(user) } }
    Surface {
        // verticalScroll lets the centred form scroll when its content is taller than the
        // available height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LogoIcon(modifier = Modifier.size(width = 200.dp, height = 188.dp))
            OutlinedTextField(
                value = state.username,
                onValueChange = { onEvent(LoginUIEvent.UsernameChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.login_username_hint)) },
                isError = state.usernameError != null
            )
            // Errors are string resource ids resolved here. A null error hides this text, and the
            // field above is no longer marked as an error.
            state.usernameError?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedTextField(
                value = state.password,
                onValueChange = { onEvent(LoginUIEvent.PasswordChanged(it)) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.login_password_hint)) },
                isError = state.passwordError != null,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
            )
            state.passwordError?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }
            Spacer(modifier = Modifier.height(16.dp))
            IndeterminateCircularIndicator(loading = state.isLoading)
            // The button is disabled while isLoading is true, so Submit cannot be sent again until
            // the state clears the flag.
            Button(
                onClick = { onEvent(LoginUIEvent.Submit) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isLoading
            ) {
                Text(stringResource(R.string.login_log_in_btn))
            }
            TextButton(onClick = navigateToRegister) {
                Text(stringResource(R.string.login_sign_up_btn))
            }
        }
    }
    // Only the first queued item is shown; the next appears once the state no longer lists the
    // first. title and text may be any value: an Int goes through getString as a string resource
    // id, while a String such as "Error" is shown as is through toString. confirmButton is always
    // a resource id, and a null dismissButton is passed on as null.
    state.infoForUser.firstOrNull()?.let { info ->
        ConfirmationDialog(
            title = if (info.title is Int) context.getString(info.title) else info.title.toString(),
            text = if (info.text is Int) context.getString(info.text) else info.text.toString(),
            onConfirmation = info.onConfirmation,
            onDismissRequest = info.onDismissRequest,
            confirmButton = context.getString(info.confirmButton),
            dismissButton = info.dismissButton?.let { context.getString(it) }
        )
    }
}
