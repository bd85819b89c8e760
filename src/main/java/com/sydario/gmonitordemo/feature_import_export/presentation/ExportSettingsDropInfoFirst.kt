/*
 * Dismiss callback for the export-finished dialog; it removes the front queued user message.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

internal class ExportSettingsDropInfoFirst(
    private val viewModel: ImportExportViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dropInfoForUser()
    }
}
