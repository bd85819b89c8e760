/*
 * Import/export screen state: a loading flag and items for user dialogs, idle and empty by
 * default.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

import com.sydario.gmonitordemo.ui.components.UserDialogItem

data class ImportExportState(
    val isLoading: Boolean = false,
    val infoForUser: List<UserDialogItem> = emptyList()
)
