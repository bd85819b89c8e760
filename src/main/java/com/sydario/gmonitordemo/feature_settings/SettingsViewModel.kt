package com.sydario.gmonitordemo.feature_settings

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The view model the Hilt graph binds for the app-wide settings destination. That destination has
 * no settings of its own yet, so this holds no state.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor() : ViewModel()
