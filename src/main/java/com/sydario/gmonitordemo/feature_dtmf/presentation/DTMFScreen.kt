/*
 * Shows one device's DTMF screen: a top bar with the device name, a five-tab pager whose pages
 * come from DTMFPage, and one dialog at a time chosen by priority. All user actions, lifecycle
 * changes and local broadcasts are passed up through the single onEvent callback, while everything
 * displayed is read from DTMFState. The tab row and the pager share the selected index in both
 * directions. DatePickerCompose is opened from the delete-events dialog, and the chosen date goes
 * back up as a ClearEvents event.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import android.content.IntentFilter
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.vectorResource
import androidx.lifecycle.LifecycleEventObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.feature_dtmf.presentation.components.DeleteEventsDialog
import com.sydario.gmonitordemo.ui.components.ConfirmationDialog
import com.sydario.gmonitordemo.ui.components.TabItem
import java.util.Calendar

/**
 * Stateless screen: it never changes DTMFState itself and only emits DTMFUIEvent values. When the
 * device is absent and nothing is loading, it leaves through onNavigateBack.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun DTMFScreen(
    state: DTMFState,
    onEvent: (DTMFUIEvent) -> Unit,
    onNavigateBack: () -> Unit
) {
    val ctx = LocalContext.current
    // Open state of the top bar overflow menu, owned here and passed to DTMFScreenTopBarActions.
    val menuExpanded = remember {
        mutableStateOf(false)
    }
    // Set from the top bar actions and passed to DeleteEventsDialog, so both share one flag.
    val openDeleteEventsDialog = remember {
        mutableStateOf(false)
    }
    // Turned on by the delete dialog's date option; it also keeps DatePickerCompose composed.
    val showDatePicker = remember {
        mutableStateOf(false)
    }
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
    // Keyed on the lifecycle owner so a new owner gets a fresh observer. A newly added observer
    // also receives ON_RESUME straight away if the lifecycle is already resumed, so polling starts
    // on first display too; ON_PAUSE stops it.
    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            onEvent(DTMFUIEvent.OnLifeCycleEvent(owner, event))
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
    // An intent matching the filter with a "deviceResponse" extra becomes OnResponseReceived.
    val broadcastReceiver = DTMFScreenReceiver(onEvent)
    DisposableEffect(Unit) {
        onDispose {
            // Unregisters when the screen leaves composition, so broadcasts stop reaching onEvent
            // once the screen is gone.
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(broadcastReceiver)
        }
    }
    // Listen for locally rebroadcast push messages while the screen is shown
    LaunchedEffect(ctx) {
        LocalBroadcastManager.getInstance(ctx)
            .registerReceiver(broadcastReceiver, IntentFilter("FirebaseMessage"))
    }
    // The list order is the page order: DTMFPage gets the same index, so Events is page 0 and
    // Management is page 4.
    val tabItems = listOf(
        TabItem(
            title = "Events",
            unselectedIcon = ImageVector.vectorResource(id = R.drawable.outline_event_note_24),
            selectedIcon = ImageVector.vectorResource(id = R.drawable.baseline_event_note_24),
        ),
        TabItem(
            title = "Groups",
            unselectedIcon = ImageVector.vectorResource(id = R.drawable.outline_view_comfy_24),
            selectedIcon = ImageVector.vectorResource(id = R.drawable.baseline_view_comfy_24),
        ),
        TabItem(
            title = "Zones",
            unselectedIcon = ImageVector.vectorResource(id = R.drawable.outline_view_stream_24),
            selectedIcon = ImageVector.vectorResource(id = R.drawable.baseline_view_stream_24),
        ),
        TabItem(
            title = "Users",
            unselectedIcon = ImageVector.vectorResource(id = R.drawable.outline_people_24),
            selectedIcon = ImageVector.vectorResource(id = R.drawable.baseline_people_24),
        ),
        TabItem(
            title = "Management",
            unselectedIcon = ImageVector.vectorResource(id = R.drawable.outline_manage_accounts_24),
            selectedIcon = ImageVector.vectorResource(id = R.drawable.baseline_manage_accounts_24),
        )
    )
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(text = state.device?.deviceName.orEmpty())
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    DTMFScreenTopBarActions(menuExpanded, onEvent, openDeleteEventsDialog, state, ctx)
                }
            )
        }
    ) { paddingValues ->
        var selectedTabIndex by remember {
            mutableIntStateOf(0)
        }
        // The page count comes from tabItems, so adding a tab adds a page.
        val pagerState = rememberPagerState { tabItems.size }
        // A tab click changes selectedTabIndex, which restarts this effect and animates the pager
        // to that page.
        LaunchedEffect(selectedTabIndex) {
            pagerState.animateScrollToPage(selectedTabIndex)
        }
        // Copies the pager's page back into the tab index only after scrolling stops. For example,
        // tapping tab 3 from tab 0 passes currentPage through 1 and 2. Without the guard, the
        // index would drop back to 1 and restart the scroll toward the wrong page.
        LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress) {
            if (!pagerState.isScrollInProgress) {
                selectedTabIndex = pagerState.currentPage
            }
        }
        // The scaffold padding keeps the tabs and pages clear of the top bar.
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)) {
            TabRow(selectedTabIndex = selectedTabIndex) {
                tabItems.forEachIndexed { index, item ->
                    Tab(
                        selected = index == selectedTabIndex,
                        onClick = { selectedTabIndex = index },
                        text = { Text(text = item.title) },
                        icon = {
                            Icon(
                                imageVector = if (index == selectedTabIndex) item.selectedIcon else item.unselectedIcon,
                                contentDescription = item.title
                            )
                        }
                    )
                }
            }
            // weight(1f) gives the pager the rest of the column height under the tab row.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                verticalAlignment = Alignment.Top,
            ) { page ->
                DTMFPage(page = page, state = state, onEvent = onEvent)
            }
            // Queued user messages come before every other dialog, and only the head of the list
            // is shown. A later message appears once the state's list no longer starts with this
            // one.
            if (state.userInfo.isNotEmpty()) {
                val userMessage = state.userInfo[0]
                // Title and text may be string resource ids (Int) or other values turned into text
                // with toString. Format args are used only for a resource text when args is not
                // null.
                ConfirmationDialog(
                    title = when (userMessage.title) {
                        is Int -> ctx.getString(userMessage.title)
                        else -> userMessage.title.toString()
                    },
                    text = when (userMessage.text) {
                        is Int -> if (userMessage.args != null) ctx.getString(userMessage.text, userMessage.args) else ctx.getString(userMessage.text)
                        else -> userMessage.text.toString()
                    },
                    onConfirmation = userMessage.onConfirmation,
                    onDismissRequest = userMessage.onDismissRequest,
                    confirmButton = ctx.getString(userMessage.confirmButton),
                    dismissButton = userMessage.dismissButton?.let { ctx.getString(it) }
                )
            } else if (openDeleteEventsDialog.value) {
                // The first callback asks to clear all events (a null date). The second switches
                // to the date picker to pick a day instead.
                DeleteEventsDialog(
                    openDeleteEventsDialog,
                    { onEvent(DTMFUIEvent.ClearEvents(null)) },
                    { showDatePicker.value = true }
                )
            } else if (showDatePicker.value) {
                // The chosen day reaches ClearEvents as local midnight written as a UTC timestamp.
                DatePickerCompose(showDatePicker) { date ->
                    onEvent(DTMFUIEvent.ClearEvents(date))
                }
            } else if (state.device == null) {
                // While loading, a missing device is expected and the screen stays; only a
                // finished load with no device leaves.
                if (!state.isLoading) {
                    // Keyed on Unit, so navigation is triggered once when this branch enters
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) { onNavigateBack() }
                }
            }
        }
    }
}

/**
 * Date dialog driven by a shared flag: dismissing or cancelling clears the flag, and confirming is
 * handled by DatePickerConfirmAction. That handler receives the flag, the picker state and
 * onDataSelected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerCompose(
    showDatePicker: MutableState<Boolean>,
    onDataSelected: (String) -> Unit
) {
    // The picker starts on the current moment. rememberDatePickerState keeps the selection across
    // recompositions.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = Calendar.getInstance().timeInMillis,
    )
    // Clearing the flag from any button removes the dialog on the next composition.
    if (showDatePicker.value) {
        DatePickerDialog(
            onDismissRequest = { showDatePicker.value = false },
            confirmButton = {
                TextButton(onClick = DatePickerConfirmAction(showDatePicker, datePickerState, onDataSelected)) {
                    Text("OK")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker.value = false }) {
                    Text("Cancel")
                }
            },
            colors = DatePickerDefaults.colors()
        ) {
            // The picker edits datePickerState, which the confirm action reads when OK is pressed.
            DatePicker(datePickerState)
        }
    }
}
