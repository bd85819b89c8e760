/*
 * Pairs the app's version name with its Long version code.
 */
package com.sydario.gmonitordemo.feature_about

data class AppVersion(
    val versionName: String,
    val versionNumber: Long
)
