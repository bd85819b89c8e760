/*
 * No-argument callback that removes the front queued user message through dropInfoForUser.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

internal class ImportSettingsDropInfo12Second(
    private val viewModel: ImportExportViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dropInfoForUser()
    }
}
