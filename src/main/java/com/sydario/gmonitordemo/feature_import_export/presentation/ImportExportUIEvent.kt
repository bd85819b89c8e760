/*
 * Import/export screen actions: Import carries string data that may be null; Export carries
 * nothing.
 */
package com.sydario.gmonitordemo.feature_import_export.presentation

sealed class ImportExportUIEvent {
    data class Import(val data: String?): ImportExportUIEvent()
    data object Export: ImportExportUIEvent()
}
