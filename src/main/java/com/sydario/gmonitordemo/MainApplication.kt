package com.sydario.gmonitordemo

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * The application: the root of the Hilt component that every screen, view model and service is
 * built from.
 */
@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication()
