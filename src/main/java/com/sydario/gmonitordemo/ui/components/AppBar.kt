/*
 * Builds a centered Material 3 top app bar. Its title row puts a loading indicator before the
 * title text. When a drawer state is supplied, a menu button opens that drawer. The preview below
 * applies the app theme.
 */
package com.sydario.gmonitordemo.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sydario.gmonitordemo.R
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.ui.theme.GMonitorDemoTheme
import kotlinx.coroutines.launch

/**
 * The opt-in is required because CenterAlignedTopAppBar is experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomAppBar(drawerState: DrawerState? = null, title: String, isLoading: Boolean = false) {
    // This scope is tied to the composition, so an opening animation still running is cancelled if
    // the bar leaves the screen.
    val coroutineScope = rememberCoroutineScope() // Usado para abrir o drawer

    CenterAlignedTopAppBar(
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Indicador de progresso exibido apenas quando isLoading for true
                IndeterminateCircularIndicator(loading = isLoading)

                // Horizontal padding keeps the title clear of the indicator on its left.
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
            }
        },
        navigationIcon = {
            if(drawerState != null) {
                // The menu button is composed only for a non-null drawer state, so the default
                // null leaves the navigation slot empty.
                IconButton(onClick = {
                    // Usar o DrawerState para abrir o drawer
                    coroutineScope.launch {
                        // open() suspends while the drawer animates, so it must run inside a
                        // coroutine rather than directly in the click callback.
                        drawerState.open()
                    }
                }) {
                    // The resource string gives screen readers a label for this icon-only button.
                    Icon(Icons.Default.Menu, contentDescription = stringResource(R.string.cd_open_menu))
                }
            }
        },
    )
}

/**
 * This annotation renders the preview in both light and dark modes.
 */
@PreviewLightDark()
@Composable
fun PreviewCustomAppBar() {
    GMonitorDemoTheme(){
    }
}
