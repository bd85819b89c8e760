/*
 * Backs a profile screen with one ProfileState held in a StateFlow that the UI collects, filled
 * from the user flow returned by the use cases and from edits sent through onEvent. On creation it
 * starts collecting that user flow and asks the server to refresh the user. Submitting validates
 * the three form fields and sends the profile update only when all of them pass; password change
 * and account deletion go straight to the server. Each request sets isLoading around its call and
 * turns results into dialog items queued in infoForUser, which the dialog callbacks remove from
 * the front one at a time.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_auth.domain.use_case.UserUseCases
import com.sydario.gmonitordemo.ui.components.UserDialogItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userUseCases: UserUseCases
) : ViewModel() {

    /**
     * Every change goes through update, which swaps in a modified copy atomically, so writes from
     * concurrent coroutines are not lost.
     */
    private val _state = MutableStateFlow(ProfileState())
    val state: StateFlow<ProfileState> = _state.asStateFlow()
    /**
     * Keeps the running collection so a later getUser call cancels it first and two collectors
     * never write to the state at once.
     */
    private var getUserJob: Job? = null

    /**
     * Both calls launch coroutines in viewModelScope, so init returns without waiting and both
     * stop when the scope is cancelled.
     */
    init {
        getUser()
        refreshUser()
    }

    private fun getUser() {
        getUserJob?.cancel()
        getUserJob = userUseCases.getUser()
            .onEach { user ->
                if (user == null) _state.update {
                    it.copy(
                        userDb = null
                    )
                } else _state.update {
                    // Any non-null emission overwrites the three form fields, replacing edits the
                    // user has typed but not yet submitted.
                    it.copy(
                        userDb = user,
                        firstName = user.firstName,
                        lastName = user.lastName,
                        email = user.email
                    )
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Success needs no handling here; new user data can only reach the state through the flow
     * collected in getUser.
     */
    private fun refreshUser() = viewModelScope.launch {
        _state.update { it.copy(isLoading = true) }
        when (val result = userUseCases.refreshUser()) {
            is RetrofitResult.Success -> {}
            is RetrofitResult.Error -> {
                // Error and Failure show the same dialog, and addUserInfo drops the second if one
                // with that title and text is already queued.
                val code = result.code
                val error = result.error
                LogUtil.i(TAG, "refreshUser: code:$code, error:$error")
                addUserInfo(
                    UserDialogItem(
                        onDismissRequest = { dropInfoForUser() },
                        onConfirmation = { dropInfoForUser() },
                        title = R.string.error,
                        text = R.string.failed_to_connect,
                        confirmButton = R.string.btn_ok,
                    )
                )
            }

            is RetrofitResult.Failure -> addUserInfo(
                UserDialogItem(
                    onDismissRequest = { dropInfoForUser() },
                    onConfirmation = { dropInfoForUser() },
                    title = R.string.error,
                    text = R.string.failed_to_connect,
                    confirmButton = R.string.btn_ok,
                )
            )
        }
        // Reached after every branch, because the when covers all three result types and none of
        // them returns early.
        _state.update { it.copy(isLoading = false) }
    }

    private fun updateUser() = viewModelScope.launch {
        _state.update { it.copy(isLoading = true) }
        // Sends the field values read from state when the coroutine runs, which submit has just
        // validated.
        when (val result = userUseCases.updateProfile(
            firstName = state.value.firstName,
            lastName = state.value.lastName,
            email = state.value.email
        )) {
            is RetrofitResult.Success -> {}
            is RetrofitResult.Error -> {
                val code = result.code
                val error = result.error
                LogUtil.i(TAG, "updateUser: code:$code, error:$error")
                // A 502 maps to the connection message and any other code to the update failure
                // text, for example 404 gives auth_update_user_fail.
                addUserInfo(
                    UserDialogItem(
                        onDismissRequest = { dropInfoForUser() },
                        onConfirmation = { dropInfoForUser() },
                        title = R.string.error,
                        text = if (code == 502) R.string.failed_to_connect else R.string.auth_update_user_fail,
                        confirmButton = R.string.btn_ok,
                    )
                )
            }

            is RetrofitResult.Failure -> addUserInfo(
                UserDialogItem(
                    onDismissRequest = { dropInfoForUser() },
                    onConfirmation = { dropInfoForUser() },
                    title = R.string.error,
                    text = R.string.failed_to_connect,
                    confirmButton = R.string.btn_ok,
                )
            )
        }
        _state.update { it.copy(isLoading = false) }
    }

    private fun changePassword(currentPassword: String, newPassword: String) = viewModelScope.launch {
        _state.update { it.copy(isLoading = true) }
        when (val result = userUseCases.changePassword(currentPassword, newPassword)) {
            is RetrofitResult.Success -> {
                // Success also goes through the queue, with its own title, so it is never treated
                // as a duplicate of an error dialog.
                addUserInfo(
                    UserDialogItem(
                        onDismissRequest = { dropInfoForUser() },
                        onConfirmation = { dropInfoForUser() },
                        title = R.string.auth_change_password,
                        text = R.string.auth_change_password_success,
                        confirmButton = R.string.btn_ok,
                    )
                )
            }

            is RetrofitResult.Error -> {
                val code = result.code
                val error = result.error
                LogUtil.i(TAG, "changePassword: code:$code, error:$error")
                // Matches only status 400 whose error text contains "Wrong password" in any case;
                // a null error makes the safe call yield null, which is not true, so a 400 with no
                // text falls to the else branch.
                if (code == 400 && error?.contains("Wrong password", true) == true) {
                    addUserInfo(
                        UserDialogItem(
                            onDismissRequest = { dropInfoForUser() },
                            onConfirmation = { dropInfoForUser() },
                            title = R.string.error,
                            text = R.string.auth_wrong_password,
                            confirmButton = R.string.btn_ok,
                        )
                    )
                } else {
                    // Here 502 shows the connection message and every other code, such as 401 or a
                    // 400 without the wrong-password text, shows auth_change_password_fail.
                    addUserInfo(
                        UserDialogItem(
                            onDismissRequest = { dropInfoForUser() },
                            onConfirmation = { dropInfoForUser() },
                            title = R.string.error,
                            text = if (code == 502) R.string.failed_to_connect else R.string.auth_change_password_fail,
                            confirmButton = R.string.btn_ok,
                        )
                    )
                }
            }

            is RetrofitResult.Failure -> addUserInfo(
                UserDialogItem(
                    onDismissRequest = { dropInfoForUser() },
                    onConfirmation = { dropInfoForUser() },
                    title = R.string.error,
                    text = R.string.failed_to_connect,
                    confirmButton = R.string.btn_ok,
                )
            )
        }
        _state.update { it.copy(isLoading = false) }
    }

    /**
     * Follows the same loading and dialog pattern as changePassword; a successful deletion adds
     * nothing to the state here.
     */
    private fun deleteAccount(password: String) = viewModelScope.launch {
        _state.update { it.copy(isLoading = true) }
        when (val result = userUseCases.deleteAccount(password)) {
            is RetrofitResult.Success -> {}

            is RetrofitResult.Error -> {
                val code = result.code
                val error = result.error
                LogUtil.i(TAG, "deleteAccount: code:$code, error:$error")
                // Same wrong-password rule as in changePassword: code 400 plus matching error
                // text, case ignored.
                if (code == 400 && error?.contains("Wrong password", true) == true) {
                    addUserInfo(
                        UserDialogItem(
                            onDismissRequest = { dropInfoForUser() },
                            onConfirmation = { dropInfoForUser() },
                            title = R.string.error,
                            text = R.string.auth_wrong_password,
                            confirmButton = R.string.btn_ok,
                        )
                    )
                } else {
                    addUserInfo(
                        UserDialogItem(
                            onDismissRequest = { dropInfoForUser() },
                            onConfirmation = { dropInfoForUser() },
                            title = R.string.error,
                            text = if (code == 502) R.string.failed_to_connect else R.string.auth_delete_account_failed,
                            confirmButton = R.string.btn_ok,
                        )
                    )
                }
            }

            is RetrofitResult.Failure -> addUserInfo(
                UserDialogItem(
                    onDismissRequest = { dropInfoForUser() },
                    onConfirmation = { dropInfoForUser() },
                    title = R.string.error,
                    text = R.string.failed_to_connect,
                    confirmButton = R.string.btn_ok,
                )
            )
        }
        _state.update { it.copy(isLoading = false) }
    }

    /**
     * Single entry point for UI actions. Field changes only store the new text and leave earlier
     * validation errors in place until the next submit; OnLifeCycleEvent is accepted and ignored.
     */
    fun onEvent(event: ProfileUIEvent) {
        when (event) {
            is ProfileUIEvent.FirstNameChanged -> {
                _state.update { it.copy(firstName = event.firstName) }
            }

            is ProfileUIEvent.LastNameChanged -> {
                _state.update { it.copy(lastName = event.lastName) }
            }

            is ProfileUIEvent.EmailChanged -> {
                _state.update { it.copy(email = event.email) }
            }

            is ProfileUIEvent.OnLifeCycleEvent -> {}

            is ProfileUIEvent.Submit -> submit()

            is ProfileUIEvent.DropInfoForUser -> dropInfoForUser()

            is ProfileUIEvent.ChangePassword -> changePassword(event.currentPassword, event.newPassword)

            is ProfileUIEvent.DeleteAccount -> deleteAccount(event.password)
        }
    }

    private fun submit() {
        val firstNameResult = userUseCases.validateFirstName(state.value.firstName)
        val lastNameResult = userUseCases.validateLastName(state.value.lastName)
        val emailResult = userUseCases.validateEmail(state.value.email)

        // All three validations have already run before this check, so every field gets its result
        // even when the first one fails.
        val hasError = listOf(firstNameResult, lastNameResult, emailResult).any { !it.successful }
        // Writes all three error resources at once, replacing the previous values, so a field that
        // now passes takes its new result instead of keeping an old message.
        _state.update {
            it.copy(
                firstNameError = firstNameResult.errorStringResource,
                lastNameError = lastNameResult.errorStringResource,
                emailError = emailResult.errorStringResource,
            )
        }

        // Stops before any request when one field fails; the user sees the errors just written.
        if (hasError) return

        updateUser()
    }

    private fun addUserInfo(infoForUser: UserDialogItem) {
        // Duplicates are judged by title and text only, not by callbacks; for instance, a refresh
        // failure and an update failure that both use error and failed_to_connect become a single
        // dialog.
        if (state.value.infoForUser.find { infoForUser.title == it.title && infoForUser.text == it.text }
            == null) {
            // Appends to the end, so the list behaves as a first-in, first-out queue with the
            // oldest dialog at the head.
            _state.update { it.copy(infoForUser = it.infoForUser + infoForUser) }
        }
    }

    private fun dropInfoForUser() {
        // Removes the head, the dialog just dismissed or confirmed; on an empty list drop(1)
        // returns an empty list, so an extra call changes nothing.
        _state.update { it.copy(infoForUser = it.infoForUser.drop(1)) }
    }

    companion object {
        /**
         * Log tag passed to LogUtil.i in every error branch above.
         */
        private const val TAG = "ProfileViewModel"
    }
}
