/*
 * Keeps the registration form in one immutable state flow, updates it from UI events, checks every
 * field on submit and sends a register request through the injected use cases only when all checks
 * pass. Field edits arrive through onEvent and are copied into the state. Submit runs six
 * validators, writes their error resources into the state, then calls register, which runs the
 * network call in a coroutine. Its result either stores the registered user, flags the username as
 * taken, or appends an error dialog; dialogs leave the list from the front through dropUserInfo.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.register

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.RegisterRequest
import com.sydario.gmonitordemo.feature_auth.domain.use_case.RegisterUseCases
import com.sydario.gmonitordemo.ui.components.UserDialogItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "RegisterVIewModel"

@HiltViewModel
class RegisterVIewModel @Inject constructor(
    private val registerUseCases: RegisterUseCases
): ViewModel() {
    /**
     * The only writable copy of the screen state; every change goes through update with copy, and
     * the UI sees it through the read-only state below.
     */
    private val _state = MutableStateFlow(RegisterState())
    val state = _state.asStateFlow()

    fun register() {
        // The request is built from the state before the coroutine starts, so edits typed while
        // the call runs do not change what is sent.
        val request = RegisterRequest(
            username = state.value.username,
            password = state.value.password,
            firstName = state.value.firstName,
            lastName = state.value.lastName,
            email = state.value.email
        )
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            val result = registerUseCases.registerUser(request)
            if (result is RetrofitResult.Success) {
                _state.update {
                    it.copy(
                        registeredUser = result.data,
                        isLoading = false
                    )
                }
            } else if (result is RetrofitResult.Error) {
                val errorCode = result.code
                val errorMessage = result.error
                Log.i(TAG, "register: code:$errorCode, error:$errorMessage")
                // The match ignores case, so a 400 whose message holds "Username already exists"
                // counts; a null message gives null, which is not true, so it falls to the dialog
                // branch. This branch sets only the username error and leaves isLoading to the
                // final update.
                if (errorCode == 400 && errorMessage?.contains("username already exists", true) == true) {
                    _state.update {
                        it.copy(
                            usernameError = R.string.signup_username_exists
                        )
                    }
                }
                else {
                    // Any other error code queues an error dialog: 502 shows the connection text,
                    // while for example 400 with another message or 500 shows the generic sign-up
                    // failure. Both dialog buttons remove it.
                    _state.update {
                        it.copy(
                            isLoading = false,
                            infoForUser = it.infoForUser + UserDialogItem(
                                onConfirmation = { dropUserInfo() },
                                onDismissRequest = { dropUserInfo() },
                                title = R.string.error,
                                text = if (errorCode == 502) R.string.failed_to_connect else R.string.signup_fail,
                                confirmButton = R.string.btn_ok
                            )
                        )
                    }
                }
            } else if (result is RetrofitResult.Failure) {
                // Failure carries no HTTP code here, so it always shows the connection text.
                _state.update {
                    it.copy(
                        isLoading = false,
                        infoForUser = it.infoForUser + UserDialogItem(
                            onConfirmation = { dropUserInfo() },
                            onDismissRequest = { dropUserInfo() },
                            title = R.string.error,
                            text = R.string.failed_to_connect,
                            confirmButton = R.string.btn_ok
                        )
                    )
                }
            }
            // Runs after every branch, which clears isLoading for the username-exists case and for
            // a result matching none of the three types.
            _state.update { it.copy(isLoading = false) }
        }
    }

    fun onEvent(event: RegisterUIEvent) {
        when(event) {
            is RegisterUIEvent.UsernameChanged -> {
                _state.update {
                    it.copy(
                        username = event.username
                    )
                }
            }
            is RegisterUIEvent.FirstNameChanged -> {
                _state.update {
                    it.copy(
                        firstName = event.firstName
                    )
                }
            }
            is RegisterUIEvent.LastNameChanged -> {
                _state.update {
                    it.copy(
                        lastName = event.lastName
                    )
                }
            }
            is RegisterUIEvent.EmailChanged -> {
                _state.update {
                    it.copy(
                        email = event.email
                    )
                }
            }
            is RegisterUIEvent.PasswordChanged -> {
                _state.update {
                    it.copy(
                        password = event.password
                    )
                }
            }
            is RegisterUIEvent.RepeatedPasswordChanged -> {
                _state.update {
                    it.copy(
                        repeatedPassword = event.repeatedPassword
                    )
                }
            }
            is RegisterUIEvent.Submit -> {
                submit()
            }
            is RegisterUIEvent.DropUserInfo -> {
                dropUserInfo()
            }
        }
    }

    private fun submit() {
        // All six validators run even when an earlier one fails, so every field gets its message
        // in one pass.
        val usernameResult = registerUseCases.validateUsername(state.value.username)
        val firstNameResult = registerUseCases.validateFirstName(state.value.firstName)
        val lastNameResult = registerUseCases.validateLastName(state.value.lastName)
        val emailResult = registerUseCases.validateEmail(state.value.email)
        val passwordResult = registerUseCases.validatePassword(state.value.password)
        val passwordsResult = registerUseCases.validateRepeatedPassword(
            password = state.value.password,
            repeatedPassword = state.value.repeatedPassword
        )
        val hasError = listOf(
            usernameResult,
            firstNameResult,
            lastNameResult,
            emailResult,
            passwordResult,
            passwordsResult
        ).any { !it.successful }
        // Each field's error is replaced by its latest result on every submit, so errors from an
        // earlier attempt do not linger unchanged.
        _state.update {
            it.copy(
                usernameError = usernameResult.errorStringResource,
                firstNameError = firstNameResult.errorStringResource,
                lastNameError = lastNameResult.errorStringResource,
                emailError = emailResult.errorStringResource,
                passwordError = passwordResult.errorStringResource,
                repeatedPasswordError = passwordsResult.errorStringResource
            )
        }
        // Reached only when every one of the six results is successful.
        if (!hasError) {
            register()
        }
    }

    // Removes the dialog currently shown, if any
    private fun dropUserInfo() {
        // infoForUser works as a queue: new dialogs are appended at the end and drop(1) removes
        // the oldest; on an empty list drop(1) returns an empty list, so extra calls change
        // nothing.
        _state.update {
            it.copy(
                infoForUser = state.value.infoForUser.drop(1)
            )
        }
    }
}
