/*
 * Renders the user profile as a Compose screen that keeps no form data of its own. It reads
 * everything from a ProfileState and reports each edit or action upward as a ProfileUIEvent
 * through onEvent. While state.userDb is null, only a loading dialog shows. Once userDb is set, a
 * scrolling form shows the username as read-only, editable first name, last name and email fields
 * with per-field error text, and update, change-password and delete-account buttons. Two local
 * flags decide which password dialog is open, and queued messages in state.infoForUser take
 * precedence over both dialogs.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.profile

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.feature_auth.presentation.profile.components.ChangePasswordDialog
import com.sydario.gmonitordemo.ui.components.ConfirmationDialog
import com.sydario.gmonitordemo.ui.components.CustomAppBar
import com.sydario.gmonitordemo.ui.components.LoadingDialog
import com.sydario.gmonitordemo.ui.components.LogoIcon
import com.sydario.gmonitordemo.ui.components.OneFieldDialog
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

/**
 * Field contents always come from state, so typed text appears only after the caller handles the
 * matching changed event and produces a new state holding it. Nothing here stores input except the
 * two dialog flags.
 */
@Composable
fun ProfileScreen(
    drawerState: DrawerState,
    state: ProfileState,
    onEvent: (ProfileUIEvent) -> Unit
) {
    // Needed to turn the resource ids held in infoForUser into strings, including the formatted
    // variant that takes info.args.
    val context = LocalContext.current

    // These flags live only in this composition because remember, unlike rememberSaveable, does
    // not survive activity recreation. An open password dialog therefore closes on a configuration
    // change.
    val openChangePasswordDialog = remember { mutableStateOf(false) }
    val openDeleteAccountDialog = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            CustomAppBar(
                drawerState = drawerState,
                title = stringResource(R.string.main_profile),
                isLoading = state.isLoading
            )
        },
        content = { paddingValues ->
            LoadingDialog(isDisplayed = state.userDb == null)
            if (state.userDb != null) {
            // Reached only after the null check above, which is what lets state.userDb.username
            // below be read without a null-safe call.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                LogoIcon(
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(100.dp, 95.dp)
                )

                Spacer(modifier = Modifier.height(8.dp))
                // The username cannot be changed here. The field is disabled, its change callback
                // does nothing, and its value comes from userDb rather than from an editable state
                // property.
                OutlinedTextField(
                    value = state.userDb.username,
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    textStyle = TextStyle(fontSize = 16.sp),
                    label = { Text(text = stringResource(id = R.string.signup_username_hint)) },
                    shape = MaterialTheme.shapes.medium
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Each keystroke sends FirstNameChanged with the whole new text, and the field is
                // marked as an error whenever firstNameError is non-null.
                OutlinedTextField(
                    value = state.firstName,
                    onValueChange = { onEvent(ProfileUIEvent.FirstNameChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 16.sp),
                    label = { Text(text = stringResource(id = R.string.signup_first_name_hint)) },
                    isError = state.firstNameError != null,
                    shape = MaterialTheme.shapes.medium
                )
                // The error is a string resource id resolved with stringResource, and a null id
                // means the message line is not laid out at all.
                if (state.firstNameError != null) {
                    Text(
                        text = stringResource(state.firstNameError),
                        color = MaterialTheme.colorScheme.error
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Follows the same rules as the first-name field, driven by lastName and
                // lastNameError.
                OutlinedTextField(
                    value = state.lastName,
                    onValueChange = { onEvent(ProfileUIEvent.LastNameChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 16.sp),
                    label = { Text(text = stringResource(id = R.string.signup_last_name_hint)) },
                    isError = state.lastNameError != null,
                    shape = MaterialTheme.shapes.medium
                )
                if (state.lastNameError != null) {
                    Text(
                        text = stringResource(state.lastNameError),
                        color = MaterialTheme.colorScheme.error
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // Follows the same rules as the name fields, driven by email and emailError.
                OutlinedTextField(
                    value = state.email,
                    onValueChange = { onEvent(ProfileUIEvent.EmailChanged(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(fontSize = 16.sp),
                    label = { Text(text = stringResource(id = R.string.signup_email_hint)) },
                    isError = state.emailError != null,
                    shape = MaterialTheme.shapes.medium
                )
                if (state.emailError != null) {
                    Text(
                        text = stringResource(state.emailError),
                        color = MaterialTheme.colorScheme.error
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                // This and the two buttons below are disabled while isLoading is true, so a
                // second submit, password change or delete cannot start during an update.
                Button(
                    onClick = {
                        onEvent(ProfileUIEvent.Submit)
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
                    Text(text = stringResource(R.string.update))
                }
                Spacer(modifier = Modifier.height(16.dp))
                // Only opens the local dialog. No event reaches the caller until the dialog is
                // confirmed.
                Button(
                    onClick = {
                        openChangePasswordDialog.value = true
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
                    Text(text = stringResource(R.string.auth_change_password))
                }
                Spacer(modifier = Modifier.height(16.dp))
                // Uses fixed red and white color resources instead of theme colors, so it looks
                // the same in light and dark mode.
                Button(
                    onClick = {
                        openDeleteAccountDialog.value = true
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    enabled = !state.isLoading,
                    shape = MaterialTheme.shapes.medium,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.red),
                        contentColor = colorResource(id = R.color.white)
                    )
                ) {
                    Text(text = stringResource(R.string.auth_delete_account))
                }
                Spacer(modifier = Modifier.height(16.dp))
            }

            // The if / else-if chain shows at most one dialog at a time. If a message arrives
            // while a password dialog flag is still true, that dialog is hidden but its flag stays
            // set, so it reappears once infoForUser is empty again. This screen never removes
            // entries from infoForUser; what happens on confirm or dismiss is left to the
            // callbacks each entry carries.
            if (state.infoForUser.isNotEmpty()) {
                // Only the first queued entry is displayed, so later entries wait until the list
                // changes.
                val info = state.infoForUser.first()
                // title and text may each be an Int resource id or any other value. An Int is
                // looked up through the context, and anything else is shown through toString. For
                // example, text equal to an Int id with non-null args becomes getString(id, args),
                // while the same id with null args becomes plain getString(id). confirmButton is
                // always treated as a resource id, and a null dismissButton is passed on as null.
                ConfirmationDialog(
                    title = if (info.title is Int) context.getString(info.title) else info.title.toString(),
                    text = if (info.text is Int) if (info.args != null) context.getString(
                        info.text as Int,
                        info.args
                    )
                    else context.getString(info.text as Int)
                    else info.text.toString(),
                    onConfirmation = info.onConfirmation,
                    onDismissRequest = info.onDismissRequest,
                    confirmButton = context.getString(info.confirmButton),
                    dismissButton = info.dismissButton?.let { context.getString(it) },
                )
            } else if (openChangePasswordDialog.value) {
                // On confirm, the flag is cleared before ChangePassword is sent, so the dialog
                // closes right away. The update button and the other buttons are then disabled for
                // as long as the caller keeps isLoading true.
                ChangePasswordDialog(
                    onDismissRequest = {
                        openChangePasswordDialog.value = false
                    },
                    onConfirmation = { currentPassword, newPassword ->
                        openChangePasswordDialog.value = false
                        onEvent(ProfileUIEvent.ChangePassword(currentPassword, newPassword))
                    }
                )
            } else if (openDeleteAccountDialog.value) {
                // The confirm button is enabled only when the typed password has non-blank content
                // after trimming, so input of only spaces keeps it disabled. The value sent with
                // DeleteAccount is the text exactly as typed, not the trimmed one.
                OneFieldDialog(
                    onDismissRequest = {
                        openDeleteAccountDialog.value = false
                    },
                    onConfirmation = { currentPassword ->
                        openDeleteAccountDialog.value = false
                        onEvent(ProfileUIEvent.DeleteAccount(currentPassword))
                    },
                    dialogTitle = stringResource(R.string.auth_delete_account),
                    fieldLabel = stringResource(R.string.signup_password_hint),
                    fieldPlaceholder = stringResource(R.string.auth_enter_current_password),
                    confirmationButton = stringResource(R.string.confirm),
                    confirmationEnable = {
                        it.trim().isNotEmpty()
                    }
                )
            }
            }
        }
    )
}

/**
 * Two preview annotations make the tool render this function twice, once in light mode and once
 * with UI_MODE_NIGHT_YES, both inside the app theme.
 */
@Preview(name = "Light Mode")
@Preview(
    name = "Dark Mode",
    uiMode = UI_MODE_NIGHT_YES
)
@Composable
fun RegisterScreenPreview() {
    GMonitorDemoTheme {
    }
}
