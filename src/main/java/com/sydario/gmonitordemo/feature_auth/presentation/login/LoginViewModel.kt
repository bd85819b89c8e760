/*
 * Drives the login screen by keeping one LoginState in a StateFlow that the UI observes. Input
 * events update the username and password fields, and Submit checks that both are non-blank before
 * calling the repository login in viewModelScope. The login result is written back into the state:
 * success stores the user, while errors append a dialog item to the infoForUser queue. Each
 * dialog's callbacks call dropUserInfo, which removes the head of that queue.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository
import com.sydario.gmonitordemo.ui.components.UserDialogItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "LoginViewModel"

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val userRepository: UserRepository
): ViewModel() {

    /**
     * Only this class writes the mutable flow; the UI sees the read-only state below.
     */
    private val _state = MutableStateFlow(LoginState())
    val state = _state.asStateFlow()

    fun login(username: String, password: String){
        viewModelScope.launch {
            // isLoading turns true before the request starts, and every result branch below sets
            // it back to false.
            _state.value = state.value.copy(isLoading = true)
            when (val result = userRepository.login(username, password)) {
                is RetrofitResult.Success -> {
                    _state.update { it.copy(user = result.data, isLoading = false) }
                }
                is RetrofitResult.Error -> {
                    // 400 or server error
                    LogUtil.i(TAG, "login: code:${result.code}, error:${result.error}")
                    // A 400 counts as bad credentials only when the error text contains this
                    // phrase, ignoring case; a 400 with other or null text falls to the generic
                    // branch.
                    if(result.code == 400 && result.error?.contains("Unable to log in with provided credentials", true) == true){
                        // bad credentials
                        _state.update {  it.copy(
                            isLoading = false,
                            infoForUser = it.infoForUser + UserDialogItem(
                                { dropUserInfo() },
                                { dropUserInfo() },
                                R.string.error,
                                R.string.login_failed,
                                R.string.btn_ok
                            )
                        )}
                    }else{
                        // server down or other error
                        _state.update {  it.copy(
                            isLoading = false,
                            infoForUser = it.infoForUser + UserDialogItem(
                                { dropUserInfo() },
                                { dropUserInfo() },
                                R.string.error,
                                when(result.code){
                                    // For example, 502 shows failed_to_connect, while 500 or any
                                    // other code shows signup_fail.
                                    502 -> R.string.failed_to_connect
                                    else -> R.string.signup_fail
                                },
                                R.string.btn_ok
                            ))
                        }
                    }
                }
                is RetrofitResult.Failure -> {
                    // Failure, as distinct from an HTTP Error, always shows the connection
                    // message.
                    _state.update {  it.copy(
                        isLoading = false,
                        infoForUser = it.infoForUser + UserDialogItem(
                            { dropUserInfo() },
                            { dropUserInfo() },
                            R.string.error,
                            R.string.failed_to_connect,
                            R.string.btn_ok
                        )
                    )
                    }
                }
            }
        }
    }

    /**
     * Single entry point for UI actions; field edits only store text, and validation waits for
     * Submit.
     */
    fun onEvent(event: LoginUIEvent){
        when( event ){
            is LoginUIEvent.DropUserInfo -> dropUserInfo()
            is LoginUIEvent.UsernameChanged -> _state.update { it.copy(username = event.username) }
            is LoginUIEvent.PasswordChanged -> _state.update { it.copy(password = event.password) }
            is LoginUIEvent.Submit -> submit()
        }
    }

    private fun submit(){

        // Because of trim, whitespace-only input such as "  " counts as empty.
        val usernameError = if(state.value.username.trim().isEmpty()){
            R.string.signup_empty_field
        }else null

        val passwordError = if(state.value.password.trim().isEmpty()){
            R.string.signup_empty_field
        } else null

        // Both errors are written on every submit, so a field fixed since the last attempt has its
        // error cleared.
        _state.update {
            it.copy(
                usernameError = usernameError,
                passwordError = passwordError
            )
        }

        // login reads the values held in state, the same ones just validated.
        if( usernameError == null && passwordError == null ){
            login(state.value.username, state.value.password)
        }

    }

    /**
     * Dialogs queue in the order they were appended, so the oldest is shown and dismissed first;
     * dropping from an empty queue leaves it empty.
     */
    private fun dropUserInfo(){
        _state.update { it.copy(
            infoForUser = state.value.infoForUser.drop( 1 ) // drops the first dialog from the queue
        ) }
    }

}
