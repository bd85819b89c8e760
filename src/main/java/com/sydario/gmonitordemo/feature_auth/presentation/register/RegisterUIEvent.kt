/*
 * Lists what the registration screen can report: a change to any of its six fields, each carrying
 * the new text, plus the data-free signals Submit and DropUserInfo.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.register

sealed class RegisterUIEvent {
    data class UsernameChanged(val username: String) : RegisterUIEvent()
    data class FirstNameChanged(val firstName: String) : RegisterUIEvent()
    data class LastNameChanged(val lastName: String) : RegisterUIEvent()
    data class EmailChanged(val email: String) : RegisterUIEvent()
    data class PasswordChanged(val password: String) : RegisterUIEvent()
    data class RepeatedPasswordChanged(val repeatedPassword: String) : RegisterUIEvent()
    data object Submit : RegisterUIEvent()
    data object DropUserInfo : RegisterUIEvent()
}
