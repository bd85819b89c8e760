/*
 * Registers the import/export destination, gets its view model through Hilt, and gives the screen
 * the view model's state, event handler and one-off event stream.
 */
package com.sydario.gmonitordemo.feature_import_export.nav

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.sydario.gmonitordemo.feature_import_export.presentation.ImportExportScreen
import com.sydario.gmonitordemo.feature_import_export.presentation.ImportExportViewModel

const val importExportRoute = "importExport"

fun NavGraphBuilder.importExportScreen(
  drawerState: DrawerState
) {
  composable(route = importExportRoute
  ) {
    // hiltViewModel scopes the view model to this back stack entry, so it survives recomposition
    // while the destination stays on the stack.
    val model: ImportExportViewModel = hiltViewModel()
    val state by model.state.collectAsState()
    ImportExportScreen(
      drawerState,
      state,
      model::onEvent,
      onViewModelEvent = model.viewModelEvents
    )
  }
}
