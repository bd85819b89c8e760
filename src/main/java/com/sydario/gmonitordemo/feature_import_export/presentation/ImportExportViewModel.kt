package com.sydario.gmonitordemo.feature_import_export.presentation

/**
 * Log tag. It is private, so only code in this file can use it.
 */
private const val TAG = "ImportExportViewModel"
