/*
 * Renders the device list screen from a caller-supplied DevicesState and reports every user action
 * upward as a DeviceUIEvent through onEvent, so the screen holds no device data of its own.
 * Lifecycle events of the current owner and local broadcasts carrying a device response are also
 * turned into events and sent through the same onEvent. Only two pieces of UI state live here:
 * whether the add/edit dialog is open and which device it edits. While that dialog is open it
 * takes precedence over the queued user-info dialogs in state.userInfo. The preview draws a fixed
 * empty-state layout and does not use DevicesScreen.
 */
package com.sydario.gmonitordemo.feature_devices.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleEventObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.Device
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_devices.presentation.components.AddEditDeviceDialog
import com.sydario.gmonitordemo.feature_devices.presentation.components.DeviceItemWithContextMenu
import com.sydario.gmonitordemo.ui.components.ConfirmationDialog
import com.sydario.gmonitordemo.ui.components.CustomAppBar
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme
import kotlin.math.roundToInt

/**
 * Log tag passed to LogUtil.i for the refresh and confirmation messages below.
 */
private const val TAG = "DevicesScreen"

/**
 * The opt-in is needed for the pullRefresh modifier and rememberPullRefreshState from material,
 * which are experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DevicesScreen(
    drawerState: DrawerState,
    state: DevicesState,
    onEvent: (DeviceUIEvent) -> Unit,
    onNavigateToDevice: (Device) -> Unit
) {
    val context = LocalContext.current
    // Together with selectedItem this picks the dialog mode: open with selectedItem null means
    // add, open with a device means edit. Both are reset on dismiss and on confirm, so a later add
    // never starts from a stale device.
    var openAddEditDeviceDialog by remember { mutableStateOf(false) }
    var selectedItem: Device? by remember { mutableStateOf(null) }
    // The refreshing flag comes from state.isUpdating, so the indicator stops only when the
    // caller's state changes, not when onRefresh returns. The reported progress grows with the
    // pull distance relative to the 240 dp threshold.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isUpdating,
        onRefresh = {
            LogUtil.i(TAG, "pullRefreshState")
            onEvent(DeviceUIEvent.Refresh)
        },
        refreshThreshold = 240.dp
    )
    // Keying the effect below on this owner means that a new owner triggers disposal of the old
    // registration before the observer is attached again.
    val currentLifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    // Effect to observe lifecycle notifications.
    DisposableEffect(currentLifecycleOwner) {
        // Each lifecycle event is forwarded together with its owner, with no filtering here.
        val lifecycleEventObserver = LifecycleEventObserver { owner, event ->
            onEvent(DeviceUIEvent.OnLifeCycleEvent(owner, event))
        }
        val lifecycle = currentLifecycleOwner.lifecycle
        lifecycle.addObserver(lifecycleEventObserver)
        // Removing the observer on disposal stops a lifecycle that outlives this composition from
        // sending events into a screen that is gone.
        onDispose {
            lifecycle.removeObserver(lifecycleEventObserver)
        }
    }
    // Handle firebase messages.
    // A BroadcastReceiver delivers the device responses to the screen.
    val broadcastReceiver = object: BroadcastReceiver() {
        // Only intents whose extras contain the key "deviceResponse" are handled. Intents with no
        // extras, or without that key, are ignored.
        override fun onReceive(context: Context, intent: Intent) {
            intent.extras?.let { bundle->
                if (bundle.keySet().contains("deviceResponse")) {
                    with(intent) {
                        // The safe cast turns a value of another type into null, and the let below
                        // then drops that message without sending an event.
                        val deviceResponse = getSerializableExtra("deviceResponse") as? DeviceResponseItem
                        deviceResponse?.let { deviceResponseItem ->
                            onEvent(DeviceUIEvent.OnResponseReceived(deviceResponseItem))
                        }
                    }
                }
            }
        }
    }
    // With the Unit key, the receiver is unregistered only when the screen leaves composition, not
    // on recomposition.
    DisposableEffect(Unit) {
        onDispose {
            // Unregister the BroadcastReceiver when the composable is removed from the composition tree.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
        }
    }
    // Registration with the "FirebaseMessage" action runs once per context. Only in-process
    // broadcasts sent through LocalBroadcastManager with that action reach the receiver.
    LaunchedEffect(key1 = context) {
        // Register a BroadcastReceiver to catch firebase messages.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver,
            IntentFilter("FirebaseMessage"))
    }

    Scaffold(
        topBar = {
            CustomAppBar(
                drawerState = drawerState,
                title = stringResource(id = R.string.main_devices_title),
                isLoading = state.isUpdating)
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = {
                    openAddEditDeviceDialog = true
                },
                shape = MaterialTheme.shapes.medium
            ) {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = stringResource(id = R.string.add_button_content_desc)
                )
            }
        },
        content = {
            if (state.devices.isEmpty()) {
                // The verticalScroll makes the empty Box scrollable so the pull gesture reaches
                // pullRefresh even though there is nothing to scroll.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(it)
                        .pullRefresh(pullRefreshState)
                        .verticalScroll(rememberScrollState()),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = context.getString(R.string.main_no_devices_label))
                }
            } else {
                // The empty Text above the list grows as the user pulls, at progress × 100 dp plus
                // 16 dp top padding. For example, a progress of 0.5 gives a 50 dp spacer, which
                // pushes the list down.
                Column(
                    modifier = Modifier
                        .padding(it)
                        .pullRefresh(pullRefreshState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The pull-down will act on this text composable's height.
                    Text(
                        text = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                            .height((pullRefreshState.progress * 100).roundToInt().dp),
                        textAlign = TextAlign.Center)
                    // This list is not given the pullRefresh modifier directly. The gesture is
                    // caught by the enclosing Column.
                    LazyColumn {
                        // Items are keyed by uid so each row keeps its identity when the list
                        // changes. LazyColumn requires these keys to be unique.
                        items(items = state.devices, key = { device-> device.uid }) { device ->
                            DeviceItemWithContextMenu(
                                device = device,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(8.dp),
                                onDeviceClick = {
                                    onNavigateToDevice(device)
                                },
                                onEditClick = {
                                    selectedItem = device
                                    openAddEditDeviceDialog = true
                                },
                                onDeleteClick = {
                                    onEvent(DeviceUIEvent.DeleteDevice(device))
                                }
                            )
                        }
                    }
                }
            }
            if (openAddEditDeviceDialog) {
                // On confirm, an id of 0 is treated as a new device and sent as AddDevice. Any
                // other id, for example 7, is sent as EditDevice.
                AddEditDeviceDialog(
                    onDismissRequest = {
                        openAddEditDeviceDialog = false
                        selectedItem = null
                    },
                    onConfirmation = { newDevice ->
                        openAddEditDeviceDialog = false
                        selectedItem = null
                        if (newDevice.id == 0)
                            onEvent(DeviceUIEvent.AddDevice(newDevice))
                        else
                            onEvent(DeviceUIEvent.EditDevice(newDevice))
                        LogUtil.i(TAG, "Confirmation registered, " +
                                "name=${newDevice.deviceName}, " +
                                "uid=${newDevice.uid}, " +
                                "type=${newDevice.type}")
                    },
                    device = selectedItem
                )
            } else if (state.userInfo.isNotEmpty()) {
                // Recuperamos el primer elemento de la cola.
                with(state.userInfo.first()) {
                    // title may be a string resource id, which is resolved through the context, or
                    // any other value, which is shown through toString.
                    val title = if (this.title is Int) {
                        context.getString(this.title)
                    } else {
                        this.title.toString()
                    }
                    // text follows the same rule as title. When it is a resource id and args is
                    // not null, args is passed to getString as format arguments.
                    val message = if (this.text is Int) {
                        if (this.args != null) {
                            context.getString(this.text, this.args)
                        } else {
                            context.getString(this.text)
                        }
                    } else {
                        this.text.toString()
                    }
                    // The callbacks are taken from the queued item unchanged, so any removal from
                    // state.userInfo depends on them. Only the head of the queue is shown, and
                    // later items appear once it is gone.
                    val onConfirmation = this.onConfirmation
                    val onDismiss = this.onDismissRequest
                    // confirmButton is always resolved as a resource id. dismissButton is
                    // optional, and a null value is passed on as a null label.
                    val positiveButtonText = context.getString(this.confirmButton)
                    val negativeButtonText = this.dismissButton?.let { res -> context.getString(res) }
                    ConfirmationDialog(
                        title = title,
                        text = message,
                        onConfirmation = onConfirmation,
                        onDismissRequest = onDismiss,
                        confirmButton = positiveButtonText,
                        dismissButton = negativeButtonText
                    )
                }
            }
        }
    )
}

/**
 * The two annotations render the same layout in light and night mode, with no DevicesState or
 * events involved.
 */
@Preview(name = "Light Mode", uiMode = UI_MODE_NIGHT_NO, showBackground = false)
@Preview(name = "Night Mode", uiMode = UI_MODE_NIGHT_YES, showBackground = false)
@Composable
fun DevicesScreenPreview(

) {
    GMonitorDemoTheme {
        Scaffold(
            topBar = {
                CustomAppBar(
                    drawerState = rememberDrawerState(DrawerValue.Closed),
                    title = stringResource(id = R.string.main_devices_title),
                    isLoading = false
                )
            },
            floatingActionButton = {
                FloatingActionButton(
                    onClick = { },
                    shape = MaterialTheme.shapes.medium
                ) {

                }
            },
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(it),
                    contentAlignment = Alignment.Center,
                ) {
                    // This literal is fixed preview text, unlike the string resource used for the
                    // empty state in DevicesScreen.
                    Text(text = "No devices, trigger + to create one")
                }
            }
        )
    }
}
