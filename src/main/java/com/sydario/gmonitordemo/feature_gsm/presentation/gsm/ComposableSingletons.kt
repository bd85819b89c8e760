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
 * Suppresses the naming checks that the backtick member names below would fail.
 */
@Suppress("NonAsciiCharacters", "ktlint:standard:class-naming")
internal object ComposableSingletons {
    internal object GSMScreenKt {
        /**
         * Back-arrow icon with an empty content description.
         */
        val `lambda-1`: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = ""
            )
        }
        /**
         * Renders GSMScreen with a fixed device, zero user and gsm ids, and isLoading false. The
         * callbacks do nothing, so events, updates and navigation clicks change nothing here.
         */
        val `lambda-2`: @Composable () -> Unit = {
            GSMScreen(
                state = GSMState(
                    device = EasyGSM(
                        gsmId = "000000000000001",
                        userId = 0,
                        name = "Device",
                        isActive = false
                    ),
                    labels = Labels(userId = 0, gsmId = 0),
                    visibilities = Visibilities(userId = 0, gsmId = 0),
                    fontColors = FontColors(userId = 0, gsmId = 0),
                    isLoading = false
                ),
                onEvent = {},
                onUpdateChange = {},
                navigateOnClick = {  }
            )
        }

    }
}
