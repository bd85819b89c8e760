package com.sydario.gmonitordemo.feature_auth.presentation.profile

import com.sydario.gmonitordemo.core.data.remote.model.User
import com.sydario.gmonitordemo.ui.components.UserDialogItem

/**
 * userDb is the stored user; the form fields start from it and hold the edits.
 */
data class ProfileState(
    val userDb: User? = null,
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val firstNameError: Int? = null,
    val lastNameError: Int? = null,
    val emailError: Int? = null,
    val isLoading: Boolean = false,
    val infoForUser: List<UserDialogItem> = emptyList()
)
