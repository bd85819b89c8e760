/*
 * Actions the login UI sends through onEvent: field edits carrying the new text, submit, and
 * dropping user info.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.login

sealed class LoginUIEvent {
    data object DropUserInfo : LoginUIEvent()
    data class UsernameChanged(val username: String) : LoginUIEvent()
    data class PasswordChanged(val password: String) : LoginUIEvent()
    data object Submit : LoginUIEvent()
}
