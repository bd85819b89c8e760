/*
 * Keeps the DTMF screen's top-bar menu and tab pieces as small function classes and composables
 * that share the caller's MutableState objects. The showMenu flag ties them together: the toggle
 * flips it, and dismissal and every menu action clear it. After clearing it, each action sends a
 * DTMFUIEvent, raises the delete-events dialog flag, or opens the system notification settings.
 * The selected tab is a MutableIntState that two helpers read and write.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.ui.components.TabItem

// Pieces the top-bar menu and tab files of the DTMF screen call.

internal fun isMenuShown(showMenu: MutableState<Boolean>): Boolean = showMenu.value

internal class DTMFScreenTopBarToggle(private val showMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Flipping the flag rather than setting it to true lets the same more-icon tap both open
        // and close the menu.
        showMenu.value = !showMenu.value
    }
}

internal class DTMFScreenTopBarDismiss(private val showMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
    }
}

/** Names the event display mode the first row switches to. */
@Composable
internal fun DTMFScreenMoreMenuText1(state: DTMFState) {
    Text(stringResource(if (state.configs.eventGrouping) R.string.dtmf_event_display_mode1 else R.string.dtmf_event_display_mode2))
}

internal class DTMFScreenMoreMenuClick1(
    private val onEvent: (DTMFUIEvent) -> Unit,
    private val showMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The menu is cleared first and the event sent second; the other actions below keep this
        // same order.
        showMenu.value = false
        onEvent(DTMFUIEvent.ToggleEventPresentation)
    }
}

internal class DTMFScreenMoreMenuClick2(
    private val openDeleteEventsDialog: MutableState<Boolean>,
    private val showMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
        // Only the flag is raised here; the dialog appears wherever the caller reads
        // openDeleteEventsDialog.
        openDeleteEventsDialog.value = true
    }
}

internal class DTMFScreenMoreMenuClick3(
    private val onEvent: (DTMFUIEvent) -> Unit,
    private val showMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
        onEvent(DTMFUIEvent.UpdateFirmware)
    }
}

/** Opens the app's notification settings, as the older easyDTMF screen's menu does. */
internal class DTMFScreenMoreMenuClick4(
    private val context: Context,
    private val showMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
        // Starting an activity from a Context that is not an Activity requires this flag, so the
        // action works whichever Context the caller passes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Both the older "app_package"/"app_uid" extras and the platform's EXTRA_APP_PACKAGE key
        // are filled, so the settings screen finds this app whichever key it reads.
        intent.putExtra("app_package", context.packageName)
        intent.putExtra("app_uid", context.applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        context.startActivity(intent)
    }
}

internal fun readSelectedTab(selectedTabIndex: MutableIntState): Int = selectedTabIndex.intValue

internal fun writeSelectedTab(selectedTabIndex: MutableIntState, index: Int) {
    selectedTabIndex.intValue = index
}

@Composable
internal fun TabLabel(index: Int, state: DTMFState, item: TabItem, selectedTabIndex: MutableIntState) {
    // The badge is composed before the title text, so it sits ahead of the title in the tab label.
    DTMFScreenTabBadge(index, state, item, selectedTabIndex)
    Text(text = item.title)
}

/**
 * The fixed composable pieces of the top bar, menu and tab badge (not named ComposableSingletons$DTMFScreenKt,
 * the class the Compose compiler writes for DTMFScreen.kt).
 */
internal object DTMFScreenSingletons {
    /**
     * Because these lambdas live in an object, each one is a single instance, so every
     * recomposition hands Compose the same value.
     */
    val moreIcon: @Composable () -> Unit = { Icon(Icons.Default.MoreVert, contentDescription = "More") }
    val deleteEventsText: @Composable () -> Unit = { Text("Delete events") }
    val updateFirmwareText: @Composable () -> Unit = { Text(stringResource(R.string.update_firmware)) }
    val notificationSettingsText: @Composable () -> Unit = { Text(stringResource(R.string.notification_settings)) }
    val badgeText: @Composable RowScope.() -> Unit = { Text("!") }
}
