/*
 * Confirm callback for the export-finished dialog; it likewise removes the front queued message.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

internal class ExportSettingsDropInfoSecond(
    private val viewModel: ImportExportViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dropInfoForUser()
    }
}
