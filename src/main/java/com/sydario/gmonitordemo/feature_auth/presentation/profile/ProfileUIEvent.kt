/*
 * Names every action the profile screen sends: edits to each field carrying the new text,
 * OnLifeCycleEvent, Submit, DropInfoForUser, and password change or account deletion with the
 * passwords each one needs.
 */
package com.sydario.gmonitordemo.feature_auth.presentation.profile

sealed class ProfileUIEvent {
    data class FirstNameChanged(val firstName: String) : ProfileUIEvent()
    data class LastNameChanged(val lastName: String) : ProfileUIEvent()
    data class EmailChanged(val email: String) : ProfileUIEvent()
    data object OnLifeCycleEvent : ProfileUIEvent()
    data object Submit : ProfileUIEvent()
    data object DropInfoForUser : ProfileUIEvent()
    data class ChangePassword(val currentPassword: String, val newPassword: String) : ProfileUIEvent()
    data class DeleteAccount(val password: String) : ProfileUIEvent()
}
