/*
 * Holds the screen's state: the loaded user, a fetch flag that starts true, and dialog rows.
 */
package com.sydario.gmonitordemo

import com.sydario.gmonitordemo.core.data.remote.model.User
import com.sydario.gmonitordemo.ui.components.UserDialogItem

data class MainState(
    val user: User? = null,
    val fetchingUser: Boolean = true,
    val userInfo: List<UserDialogItem> = emptyList()
)
