/*
 * Passes info and error messages straight to android.util.Log. e takes an optional Throwable,
 * which is null by default.
 */
package com.sydario.gmonitordemo.core.utils

import android.util.Log

/**
 * The app's one door to the system log.
 */
object LogUtil {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun e(tag: String, msg: String, throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }
}
