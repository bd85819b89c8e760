package com.sydario.gmonitordemo.feature_auth.presentation.register

import com.sydario.gmonitordemo.core.data.remote.model.User
import com.sydario.gmonitordemo.ui.components.UserDialogItem

/**
 * The error fields hold string resource ids; registeredUser is set once the server accepts the
 * registration.
 */
data class RegisterState(
    val username: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val password: String = "",
    val repeatedPassword: String = "",
    val usernameError: Int? = null,
    val firstNameError: Int? = null,
    val lastNameError: Int? = null,
    val emailError: Int? = null,
    val passwordError: Int? = null,
    val repeatedPasswordError: Int? = null,
    val isLoading: Boolean = false,
    val registeredUser: User? = null,
    val infoForUser: List<UserDialogItem> = emptyList()
)
