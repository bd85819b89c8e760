/*
 * Builds the signed-in home shell: a modal navigation drawer wrapped around a NavHost that holds
 * every feature destination. HomeScreen builds the menu list and passes it to DrawerContent.
 * Drawer clicks come back as route strings, which close the drawer and navigate the shared
 * controller. One DrawerState is shared by the drawer, the back handler and most destinations, so
 * they all act on the same drawer. DrawerContent keeps only the highlighted item index, and all
 * navigation stays in HomeScreen.
 */
package com.sydario.gmonitordemo.feature_home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.outlined.AccountBox
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.core.data.remote.model.User
import com.sydario.gmonitordemo.feature_about.nav.aboutScreen
import com.sydario.gmonitordemo.feature_auth.nav.profileScreen
import com.sydario.gmonitordemo.feature_devices.nav.devicesScreen
import com.sydario.gmonitordemo.feature_devices.nav.scannerScreen
import com.sydario.gmonitordemo.feature_dtmf.nav.dtmfScreen
import com.sydario.gmonitordemo.feature_dtmf.nav.navigateToDTMF
import com.sydario.gmonitordemo.feature_gsm.nav.gsmScreen
import com.sydario.gmonitordemo.feature_gsm.nav.gsmSettingsScreen
import com.sydario.gmonitordemo.feature_gsm.nav.navigateToGSM
import com.sydario.gmonitordemo.feature_gsm.nav.navigateToGSMSettings
import com.sydario.gmonitordemo.feature_import_export.nav.importExportScreen
import com.sydario.gmonitordemo.feature_settings.nav.settingsScreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Callers may pass their own controller, scope and drawer state; the defaults are remembered per
 * composition. A null user is allowed and is treated as a non-staff user throughout.
 */
@Composable
fun HomeScreen(
    user: User?,
    navController: NavHostController = rememberNavController(),
    scope: CoroutineScope = rememberCoroutineScope(),
    state: DrawerState = rememberDrawerState(DrawerValue.Closed),
    onLogoutClick: () -> Unit,
    navigateToLogin: () -> Unit
) {
    // listOfNotNull drops the scanner entry for non-staff users, so positions shift. A staff user
    // gets five items with profile at index 2. Anyone else gets four items with profile at index
    // 1. DrawerContent highlights by index, so its default index 0 must stay the devices entry.
    val items = listOfNotNull(
        DrawerMenuItem(
            title = stringResource(R.string.main_devices_title),
            selectedIcon = Icons.Filled.Home,
            unselectedIcon = Icons.Outlined.Home,
            route = "devices"
        ),
        if (user?.isStaff == true) {
            // Because isStaff is compared with true, a null user or a null flag both leave this
            // entry out.
            DrawerMenuItem(
                title = stringResource(R.string.main_qr_code_scanner),
                selectedIcon = ImageVector.vectorResource(R.drawable.baseline_qr_code_scanner_24),
                unselectedIcon = ImageVector.vectorResource(R.drawable.outline_qr_code_scanner_24),
                route = "scanner"
            )
        } else {
            null
        },
        DrawerMenuItem(
            title = stringResource(R.string.main_profile),
            selectedIcon = Icons.Filled.AccountBox,
            unselectedIcon = Icons.Outlined.AccountBox,
            route = "profile"
        ),
        DrawerMenuItem(
            title = stringResource(R.string.main_import_exposer),
            selectedIcon = ImageVector.vectorResource(R.drawable.baseline_import_export_24),
            unselectedIcon = ImageVector.vectorResource(R.drawable.outline_import_export_24),
            route = "importExport"
        ),
        DrawerMenuItem(
            title = stringResource(R.string.main_about_us),
            selectedIcon = Icons.Filled.Info,
            unselectedIcon = Icons.Outlined.Info,
            route = "about"
        ),
    )
    // Swipe gestures are enabled only while the drawer is open, so a swipe can close it but cannot
    // open it. Opening has to go through the shared state.
    ModalNavigationDrawer(
        drawerState = state,
        gesturesEnabled = state.isOpen,
        drawerContent = {
            ModalDrawerSheet {
                // Each click closes the drawer and navigates at the same time: the close animation
                // runs in its own coroutine and does not delay navigation.
                DrawerContent(
                    user = user,
                    menuItems = items,
                    onMenuClick = { route ->
                        scope.launch {
                            // close() is a suspend function, so it has to run inside a coroutine
                            // launched from the remembered scope.
                            state.close()
                        }
                        navController.navigate(route) {
                            // Everything above the start destination is popped before the chosen
                            // route is pushed, so the stack stays at most two deep. For example,
                            // from devices → profile, picking about leaves devices → about, and
                            // Back returns to devices.
                            popUpTo("devices") {
                                // Keeping devices on the stack means Back from any drawer
                                // destination lands there instead of leaving the screen.
                                inclusive = false
                            }
                        }
                    },
                    onLogoutClick = {
                        onLogoutClick()
                        navigateToLogin()
                    }
                )
            }
        },
    ) {
        // The start destination matches the popUpTo target above, so drawer navigation always has
        // an entry to pop back to.
        NavHost(navController = navController, startDestination = "devices") {
            // Device clicks are routed by their type string: "easygsm" opens the GSM screen and
            // "easydtmf" opens the DTMF screen. Any other type matches no branch, so the click
            // does nothing.
            devicesScreen(state){ device ->
                when(device.type){
                    "easygsm" -> navController.navigateToGSM(device.id)
                    "easydtmf" -> navController.navigateToDTMF(device.id)
                }

            }
            // The settings screen's callback simply navigates up, back to whatever pushed it.
            gsmSettingsScreen {
                navController.navigateUp()
            }
            scannerScreen(state)
            // The first lambda opens settings for the given device id, and the trailing lambda
            // handles the screen's back action.
            gsmScreen({ deviceId ->
                navController.navigateToGSMSettings(deviceId)
            }) {
                navController.navigateUp()
            }
            dtmfScreen {
                navController.navigateUp()
            }
            settingsScreen(state)
            profileScreen(state)
            aboutScreen(state)
            importExportScreen(state)
        }
        // The handler is active only while the drawer is open. Because it is composed after the
        // NavHost, it takes the back press first, so Back closes the drawer instead of popping a
        // destination.
        BackHandler(state.isOpen) {
            scope.launch {
                state.close()
            }
        }
    }
}

/**
 * Renders the drawer: a header with the user's name, one entry per menu item, and a separate
 * logout entry.
 */
@Composable
private fun DrawerContent(
    user: User?,
    menuItems: List<DrawerMenuItem>,
    onMenuClick: (String) -> Unit,
    onLogoutClick: () -> Unit
) {
    // A fixed 300 dp width keeps the sheet the same size whatever the title lengths are.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .width(300.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The saved index survives configuration changes. It starts at 0, the devices entry, which
        // matches the NavHost start destination.
        var selectedItemIndex by rememberSaveable {
            mutableIntStateOf(0)
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // A generic account icon stands in for the avatar, and the square 150 dp size fits
                // it without distortion.
                Image(
                    modifier = Modifier.size(150.dp),
                    imageVector = Icons.Filled.AccountCircle,
                    contentDescription = null,
                    contentScale = ContentScale.Crop        // crop the image if it's not a square
                )
                // Both name parts go through safe calls, so the header still renders when the user
                // is null.
                Text(
                    text = "${user?.firstName} ${user?.lastName}",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
                // The Staff label follows the same null-as-false rule as the scanner menu entry.
                if(user?.isStaff == true) Text(
                    text = "Staff",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Selection is tracked by position in the list, so clicking an entry sets the highlight
        // before it hands the route to HomeScreen.
        menuItems.forEachIndexed { index, item ->
            NavigationDrawerItem(
                label = {
                    Text(text = item.title)
                },
                selected = index == selectedItemIndex,
                onClick = {
                    selectedItemIndex = index
                    onMenuClick(item.route)
                },
                icon = {
                    Icon(
                        imageVector = if (index == selectedItemIndex) item.selectedIcon else item.unselectedIcon,
                        contentDescription = item.title
                    )
                }
            )
        }

        Spacer(modifier = Modifier)

        // The logout entry sits outside the indexed list and is never shown as selected. It only
        // forwards the click to HomeScreen, which runs the logout callback and then the login
        // navigation, in that order.
        NavigationDrawerItem(
            label = {
                Text(text = "Logout")
            },
            selected = false,
            onClick = { onLogoutClick() },
            icon = {
                Icon(
                    imageVector = Icons.Filled.ExitToApp,
                    contentDescription = "Logout"
                )
            }
        )

    }
}
