/*
 * Keeps composable lambdas as object-level vals, so each lambda object is built once and reused
 * rather than on every recomposition. One draws a back-arrow icon. The other renders a GSMScreen
 * preview from a GSMState whose device is fixed and whose label, visibility and font-color records
 * all carry zero ids.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities

/**
 * Suppresses the non-ASCII and class-naming lint checks that the backtick-quoted member names and
 * object names would otherwise trigger.
 */
@Suppress("NonAsciiCharacters", "ktlint:standard:class-naming")
internal object ComposableSingletons {
    /**
     * Groups the lambdas used for GSMScreen, reached as
     * ComposableSingletons.GSMScreenKt.`lambda-1` and `lambda-2`.
     */
    internal object GSMScreenKt {
        /**
         * Back-arrow Icon with no content description, so screen readers get no label for it.
         */
        val `lambda-1`: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = ""
            )
        }
        /**
         * Renders GSMScreen with a fixed device, zero ids, and isLoading false. The callbacks do
         * nothing, so events and navigation clicks change nothing here.
         */
        val `lambda-2`: @Composable () -> Unit = {
            GSMScreen(
                state = GSMState(
                    device = EasyGSM(
                        uid = "000000000000001",
                        id = 0,
                        deviceName = "Device",
                        isAdmin = false
                    ),
                    labels = Labels(id = 0, deviceId = 0),
                    visibilities = Visibilities(id = 0, deviceId = 0),
                    fontColors = FontColors(id = 0, deviceId = 0),
                    isLoading = false
                ),
                onEvent = {},
                onNavigateToSettings = {},
                onNavigateBack = {  }
            )
        }

    }
}
