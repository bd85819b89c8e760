/*
 * A Compose dialog for changing a password, with fields for the current password, the new password
 * and its confirmation. Typed text and error resource ids live in remembered state, so they
 * survive recomposition. Pressing Change runs both validators on the new password and the
 * confirmation and stores their errors, which the fields then show. Only when both results succeed
 * does it pass the current and new passwords to onConfirmation.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.profile.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sydario.gmonitordemo.feature_auth.domain.use_case.ValidatePasswordUseCase
import com.sydario.gmonitordemo.feature_auth.domain.use_case.ValidateRepeatedPasswordUseCase
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

@Composable
fun ChangePasswordDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: (currentPassword: String, newPassword: String) -> Unit) {
    // All three fields start empty, so the Change button stays disabled until each one holds
    // non-blank text.
    var currentPasswordInput by remember { mutableStateOf("") }
    var newPasswordInput by remember { mutableStateOf("") }
    var confirmPasswordInput by remember { mutableStateOf("") }

    // These validators are not remembered, so they are rebuilt on every recomposition; both are
    // called like functions in the Change handler.
    val passwordValidator: ValidatePasswordUseCase = ValidatePasswordUseCase()
    val confirmPasswordValidator: ValidateRepeatedPasswordUseCase = ValidateRepeatedPasswordUseCase()
    // String resource ids of the current validation errors, null when valid
    var passwordError: Int? by remember { mutableStateOf<Int?>(null) }
    // Errors are only reassigned when Change is pressed. An error therefore stays visible while
    // the user edits the field, until the next press clears or replaces it.
    var confirmPasswordError: Int? by remember { mutableStateOf<Int?>(null) }


    // The dialog never closes itself. Cancel and taps outside call onDismissRequest, and a
    // successful Change only calls onConfirmation, so the caller decides when to hide it.
    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(
                enabled = currentPasswordInput.isNotBlank() &&
                          newPasswordInput.isNotBlank() &&
                          confirmPasswordInput.isNotBlank(),
                onClick = {
                    val passwordResult = passwordValidator(newPasswordInput)
                    val confirmPasswordResult = confirmPasswordValidator(
                        password = newPasswordInput,
                        repeatedPassword = confirmPasswordInput)
                    passwordError = passwordResult.errorStringResource
                    confirmPasswordError = confirmPasswordResult.errorStringResource
                    if (passwordResult.successful && confirmPasswordResult.successful) {
                        // Both validators run on every press, so both error messages refresh
                        // together. For example, a new password of "abc" with a confirmation of
                        // "abd" sets at least the confirmation error and skips this call. The
                        // current password is passed through unchecked.
                        onConfirmation(currentPasswordInput, newPasswordInput)
                    }
                },
                content = {
                    Text(
                        text = "Change",
                    )
                }
            )
                  },
        dismissButton = {
            TextButton(
                onClick = { onDismissRequest() },
                content = {
                    Text(
                        text = "Cancel",
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            ) },
        title = {
            Text(text = "Change password")
        },
        text = {
            Column(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,) {
                // This field has no isError flag because nothing in this dialog validates the
                // current password.
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = currentPasswordInput,
                    onValueChange = { currentPasswordInput = it },
                    label = { Text(text = "Current password") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    shape = MaterialTheme.shapes.medium
                )
                // The red error outline follows passwordError, which only changes when Change is
                // pressed, not on each keystroke.
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = newPasswordInput,
                    onValueChange = { newPasswordInput = it },
                    label = { Text(text = "New password") },
                    isError = (passwordError != null),
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    shape = MaterialTheme.shapes.medium
                )
                if (passwordError != null) {
                    // The !! is needed because passwordError is a delegated local var, which
                    // Kotlin cannot smart-cast even after the null check above.
                    Text( text = stringResource(passwordError!!),
                        color = MaterialTheme.colorScheme.error
                    )
                    // The spacer appears only together with the error text, keeping the message
                    // apart from the confirmation field below.
                    Spacer(Modifier.height(8.dp))
                }
                OutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = confirmPasswordInput,
                    onValueChange = { confirmPasswordInput = it },
                    label = { Text(text = "Confirm password") },
                    isError = (confirmPasswordError != null),
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password
                    ),
                    shape = MaterialTheme.shapes.medium
                )
                // No spacer follows this last message, because the Column already adds 8dp of
                // bottom padding.
                if (confirmPasswordError != null) {
                    Text(
                        text = stringResource(confirmPasswordError!!),
                        color = MaterialTheme.colorScheme.error,
                    )
                }
            }
        },
    )
}

@Preview
@Composable
fun ChangePasswordDialogPreview() {
    // The preview only wraps an empty block in the app theme, so it renders no dialog content.
    GMonitorDemoTheme {
    }
}
