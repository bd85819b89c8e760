package com.sydario.gmonitordemo.feature_gsm.presentation.gsm

import android.content.IntentFilter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.ui.components.ConfirmationDialog
import com.sydario.gmonitordemo.ui.components.LoadingDialog
import com.sydario.gmonitordemo.ui.components.TabItem
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme

private const val TAG = "GSMScreen"

/**
 * Represents the UI for the GSM screen, with a centered top app bar and tabs to switch between
 * the different GSM pages.
 *
 * This composable function sets up the scaffold structure with a tab row and a horizontal pager
 * that manage the navigation between the Status, Events and Control sections.
 *
 * It also registers a broadcast receiver to listen for Firebase messages and handle them
 * accordingly. The receiver is properly unregistered when the composable is removed from
 * composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GSMScreen(
    state: GSMState,
    onEvent: (GSMUIEvent) -> Unit,
    onNavigateToSettings: (deviceId: Int) -> Unit,
    onNavigateBack: () -> Unit
) {
    val context = LocalContext.current
    //------------------------------------
    // Observe lifecycle changes
    //------------------------------------
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)
    // Keyed on the lifecycle owner, so a new owner gets a new observer and the old one is removed
    // in onDispose.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        // Every lifecycle event goes to the view model (polling and device responses), and each
        // ON_RESUME, such as returning from settings, also sends OnBackNavigation so the state is
        // reloaded.
        val observer = LifecycleEventObserver { owner, event ->
            onEvent(GSMUIEvent.OnLifeCycleEvent(owner, event))
            if (event == Lifecycle.Event.ON_RESUME) {
                onEvent(GSMUIEvent.OnBackNavigation)
            }
        }
        // If the lifecycle is already resumed, adding the observer replays ON_RESUME at once, so
        // the first composition can send OnBackNavigation both here and from the effect below.
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
    //------------------------------------
    // Listen for broadcast messages
    //------------------------------------
    // A "FirebaseMessage" broadcast carrying a "deviceResponse" extra is handed on as
    // OnResponseReceived.
    val receiver = GSMResponseReceiver(onEvent)
    //------------------------------------
    DisposableEffect(Unit) {
        // Runs once on entering composition, to load the initial state.
        onEvent(GSMUIEvent.OnBackNavigation)
        onDispose {
            // Unregister the receiver when the composable is removed from the composition
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        }
    }
    // LocalBroadcastManager only delivers broadcasts sent within this process.
    LaunchedEffect(context) {
        // Register the receiver when the composable is first composed
        LocalBroadcastManager.getInstance(context).registerReceiver(
            receiver,
            IntentFilter("FirebaseMessage")
        )
    }
    //------------------------------------
    // Create tabs
    //------------------------------------
    val tabItems = listOf(
        TabItem(
            title = stringResource(R.string.gsm_status_tab_label),
            selectedIcon = Icons.Outlined.Home,
            unselectedIcon = Icons.Filled.Home
        ),
        TabItem(
            title = stringResource(R.string.gsm_events_tab_label),
            selectedIcon = Icons.Outlined.Home,
            unselectedIcon = Icons.Filled.Home
        ),
        TabItem(
            title = stringResource(R.string.gsm_control_tab_label),
            selectedIcon = Icons.Outlined.Home,
            unselectedIcon = Icons.Filled.Home
        )
    )
    //------------------------------------
    Scaffold(topBar = {
        CenterAlignedTopAppBar(title = { GsmTitle(state) },
            navigationIcon = { GsmNavigationIcon(onNavigateBack) })
    }) { innerPadding ->
        // Define the selected tab and the pager state
        var selectedTabIndex by remember { mutableIntStateOf(0) }

        // The page count follows tabItems, so adding a tab also adds a pager page.
        val pagerState = rememberPagerState(pageCount = { tabItems.size }, initialPage = 0)
        // Sync the selected tab and pager state
        LaunchedEffect(selectedTabIndex) { pagerState.animateScrollToPage(selectedTabIndex) }
        // The tab index is synced only once scrolling stops. Updating it mid-swipe would restart
        // animateScrollToPage and fight the drag.
        LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress) {
            if (!pagerState.isScrollInProgress) {
                selectedTabIndex = pagerState.currentPage
            }
        }
        // ---- Main Composable ----
        // 1. Check if loading is needed
        if (state.isLoading) {
            // Logs on every recomposition while loading is true.
            LogUtil.i(TAG, "GSMScreen: loading...")
            // The pager is not composed while loading, but pagerState and selectedTabIndex are
            // remembered above this branch, so the current page survives.
            LoadingDialog(isDisplayed = state.isLoading)
        }
        // 2. Main content
        else {
            // ---- Main Page ----
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // ---- TopBar/Tabs Composable ----
                TabRow(selectedTabIndex = selectedTabIndex) {
                    GsmTabs(tabItems, selectedTabIndex) { selectedTabIndex = it }
                }

                // ---- Body container ----
                HorizontalPager(
                    state = pagerState, modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                    verticalAlignment = Alignment.Top
                ) { page ->// Capture the current page
                    // Decide which screen to show based on the selected tab
                    GsmPage(page, state, onEvent, onNavigateToSettings)
                }
            }

            // 3. Confirmation dialog
            if (state.userInfo.isNotEmpty()) {
                // Retrieve the first element
                val firstConfirmation = state.userInfo.first()
                //------------------
                // Extract values
                //------------------
                val title = when (val theTitle = firstConfirmation.title) {
                    is Int -> context.getString(theTitle)
                    else -> theTitle.toString()
                }
                // Only the first queued confirmation is shown. The next one appears once this one
                // leaves state.userInfo. An Int is read as a string resource, filled with args
                // when present.
                val text = when (val theText = firstConfirmation.text) {
                    is Int -> {
                        val args = firstConfirmation.args
                        if (args != null)
                            context.getString(theText, args)
                        else
                            context.getString(theText)
                    }

                    else -> theText.toString()
                }
                // confirmButton is always a resource id. A null dismissButton passes null, leaving
                // the dialog without a dismiss label.
                val confirmButton = context.getString(firstConfirmation.confirmButton)
                val dismissButton = firstConfirmation.dismissButton?.let { context.getString(it) }
                // Apply the dialog
                ConfirmationDialog(
                    title,
                    text,
                    firstConfirmation.onConfirmation,
                    firstConfirmation.onDismissRequest,
                    confirmButton,
                    dismissButton
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun StatusScreenPreview() {
    GMonitorDemoTheme {
        // The trailing lambda is onNavigateBack. The other callbacks do nothing.
        GSMScreen(GSMState(labels = Labels(0, 0), visibilities = Visibilities(0, 0), fontColors = FontColors(0, 0)), {}, {}) {}
    }
}
