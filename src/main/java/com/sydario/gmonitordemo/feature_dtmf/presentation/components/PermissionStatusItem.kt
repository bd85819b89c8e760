/*
 * Renders one centered, full-width line in a lazy list that reports the device's permission level,
 * taken from the current DTMF state.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFState

/**
 * Permission status line.
 */
internal class PermissionStatusItem(
    private val state: DTMFState,
    private val context: Context
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            text = when {
                state.device?.isAdmin == true -> context.getString(R.string.dtmf_management_admin_title)
                state.device?.okPermission == true -> context.getString(R.string.dtmf_ok_permission_granted)
                else                      -> context.getString(R.string.dtmf_ok_permission_denied)
            },
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
