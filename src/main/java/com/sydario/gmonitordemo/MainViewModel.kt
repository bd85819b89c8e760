/*
 * Compares dotted version strings numerically part by part; true only when the first is strictly
 * newer.
 */
package com.sydario.gmonitordemo

import com.sydario.gmonitordemo.core.utils.LogUtil

private const val TAG = "MainViewModel"

fun isVersionHigher(version: String, currentVersion: String): Boolean {
    LogUtil.i(TAG, "$version, $currentVersion")
    val v1 = version.split(".")
    val v2 = currentVersion.split(".")
    // Only the first string's parts are walked, so 1.2 against 1.2.5 ends equal and gives false.
    for (i in v1.indices) {
        val vv1 = v1[i].toInt()
        // Missing trailing parts of the current version count as 0
        val vv2 = v2.getOrNull(i)?.toInt() ?: 0
        if (vv1 > vv2) {
            return true
        } else if (vv1 < vv2) {
            return false
        }
    }
    return false
}
