/*
 * Renders the header line above the manageable-user list and picks its text from whether the
 * current device is an admin.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFState

/**
 * Header for the manageable-user list.
 */
internal class UserListTitleItem(
    private val state: DTMFState,
    private val context: Context
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Only an explicit true shows the list title; a non-admin or null device shows the warning
        // text instead.
        Text(
            text = if (state.device?.isAdmin == true)
                context.getString(R.string.dtmf_manageable_user_list_title)
            else
                context.getString(R.string.dtmf_manageable_user_list_warning)
        )
    }
}
