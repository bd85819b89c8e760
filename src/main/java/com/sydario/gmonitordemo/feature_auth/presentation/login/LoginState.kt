package com.sydario.gmonitordemo.feature_auth.presentation.login

import com.sydario.gmonitordemo.core.data.remote.model.User
import com.sydario.gmonitordemo.ui.components.UserDialogItem

/**
 * The error fields hold string resource ids; user is set once the login succeeds.
 */
data class LoginState(
    val username: String = "",
    val password: String = "",
    val usernameError: Int? = null,
    val passwordError: Int? = null,
    val isLoading: Boolean = false,
    val user: User? = null,
    val infoForUser: List<UserDialogItem> = emptyList()
)
