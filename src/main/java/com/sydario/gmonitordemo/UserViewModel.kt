/*
 * Holds the screen state for the signed-in user and reports the outcomes of user actions to the
 * UI. On creation it starts collecting the repository's user flow into state and makes one
 * supported-versions request, which may add an update dialog to the userInfo queue. Logout and
 * token upload run as one-shot coroutines whose RetrofitResult is logged; a failed logout also
 * sends LogoutFail through a channel and then forces a local logout. Dialogs in userInfo are used
 * head first, and each dialog's callbacks remove the first entry. All work runs in viewModelScope,
 * so it stops when the view model is cleared.
 */
package com.sydario.gmonitordemo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository
import com.sydario.gmonitordemo.ui.components.UserDialogItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class UserViewModel @Inject constructor(
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Keeps the running user collection so getUser can cancel it before starting another, leaving
     * one collector writing user into state.
     */
    private var getUserJob: Job? = null

    private val _state = MutableStateFlow(MainState())
    val state: StateFlow<MainState> = _state.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until a collector of viewModelEvents takes
     * the event, and receiveAsFlow hands each event to only one collector.
     */
    private val viewModelEventChannel = Channel<ViewModelEvent>()
    val viewModelEvents: Flow<ViewModelEvent> = viewModelEventChannel.receiveAsFlow()

    private val currentVersionName = "1.4.5"

    /**
     * Runs after the property initializers above it, since Kotlin runs them in textual order;
     * moving this block above _state or currentVersionName would leave them null when these calls
     * read them.
     */
    init {
        getUser()
        getSupportedVersions()
    }

    fun getUser() {
        getUserJob?.cancel()
        // copy is called with positional arguments, so the call depends on MainState declaring
        // user and then the flag as its first two parameters.
        getUserJob = userRepository.getUser().onEach { user ->
            // Store the user and clear the authentication flag
            _state.update { it.copy(user, false) }
        }.launchIn(viewModelScope)
    }

    /**
     * Success is only logged; what a successful logout does to stored data is left to the
     * repository.
     */
    fun logout() {
        viewModelScope.launch {
            when (val result = userRepository.logout()) {
                is RetrofitResult.Success -> {
                    LogUtil.i("MainViewModel", "logout: Success")
                }
                is RetrofitResult.Error -> {
                    val code = result.code
                    val error = result.error

                    LogUtil.i("MainViewModel", "logout: code=$code error=$error")
                    // Because the channel has no buffer, this waits until a collector receives
                    // LogoutFail, so forceLogout starts only after the UI has taken the event.
                    viewModelEventChannel.send(ViewModelEvent.LogoutFail)
                    forceLogout()
                }
                is RetrofitResult.Failure -> {
                    LogUtil.i("MainViewModel", "logout: Failure")
                    viewModelEventChannel.send(ViewModelEvent.LogoutFail)
                    forceLogout()
                }
            }
        }
    }

    /**
     * Starts its own coroutine, so the calling logout coroutine ends without waiting for the
     * forced logout to finish.
     */
    private fun forceLogout() {
        viewModelScope.launch {
            userRepository.forceLogout()
        }
    }

    /**
     * Every outcome is only logged; state is not touched and no event is sent, so a failed upload
     * is never retried here.
     */
    fun sendFirebaseToken(token: String) {
        viewModelScope.launch {
            when (val result = userRepository.sendFirebaseToken(token)) {
                is RetrofitResult.Success -> {
                    LogUtil.i("MainViewModel", "sendFirebaseToken: Success ${result.data}")
                }
                is RetrofitResult.Error -> {
                    val code = result.code
                    val error = result.error

                    LogUtil.i("MainViewModel", "sendFirebaseToken: code=$code error=$error")
                }
                is RetrofitResult.Failure -> {
                    LogUtil.e("MainViewModel", "sendFirebaseToken: Failure")
                }
            }
        }
    }

    /**
     * Runs once from init. The minimum-version check comes before the target-version check, so a
     * required update hides the optional one, and each call adds at most one dialog.
     */
    private fun getSupportedVersions() {
        viewModelScope.launch {
            when (val result = userRepository.getSupportedVersions()) {
                is RetrofitResult.Success -> {
                    LogUtil.i("MainViewModel", "getSupportedVersions: Success ${result.data}")

                    // Compare versions reported by the backend with the current version
                    if (isVersionHigher(result.data.android.minSupportedVersion, currentVersionName)) {
                        LogUtil.i("MainViewModel", "getSupportedVersions: minSupportedVersion > currentVersionName")
                        // Appends to the queue rather than replacing it, and passes
                        // minSupportedVersion as args for the message text.
                        _state.update { it.copy(
                            userInfo = it.userInfo + UserDialogItem(
                                onDismissRequest = { dropInfoForUser() },
                                onConfirmation = { dropInfoForUser() },
                                title = R.string.warning,
                                text = R.string.main_update_required_message,
                                confirmButton = R.string.btn_ok,
                                dismissButton = R.string.btn_cancel,
                                args = result.data.android.minSupportedVersion
                            )
                        ) }
                    } else if (isVersionHigher(result.data.android.targetVersion, currentVersionName)) {
                        _state.update { it.copy(
                            userInfo = it.userInfo + UserDialogItem(
                                onDismissRequest = { dropInfoForUser() },
                                onConfirmation = { dropInfoForUser() },
                                title = R.string.main_update_available_title,
                                text = R.string.main_update_available_message,
                                confirmButton = R.string.btn_ok,
                                dismissButton = R.string.btn_cancel
                            )
                        ) }
                    } // Latest version: do nothing
                }
                is RetrofitResult.Error -> {
                    val code = result.code
                    LogUtil.i("MainViewModel", "getSupportedVersions: code=$code")
                }
                is RetrofitResult.Failure -> {
                    LogUtil.e("MainViewModel", "getSupportedVersions: Failure")
                }
            }
        }
    }

    /**
     * Removes the head of userInfo, the dialog assumed to be on screen; on an empty list drop(1)
     * returns an empty list, so extra calls change nothing.
     */
    private fun dropInfoForUser() {
        _state.update {
            it.copy(
                userInfo = it.userInfo.drop(1)
            )
        }
    }

    /**
     * Events for one-time UI reactions, kept apart from state so they are not replayed to new
     * collectors.
     */
    sealed class ViewModelEvent {
        data object LogoutFail : ViewModelEvent()
    }
}
