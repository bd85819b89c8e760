package com.sydario.gmonitordemo.feature_dtmf.presentation

/**
 * File-private, so other files log with the same literal string instead.
 */
private const val TAG = "DTMFViewModel"
