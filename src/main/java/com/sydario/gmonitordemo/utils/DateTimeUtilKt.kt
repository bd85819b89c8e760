/*
 * Log tag used by DateTimeUtil when a time delta cannot be computed.
 */
@file:JvmName("DateTimeUtilKt")

package com.sydario.gmonitordemo.utils

internal const val TAG = "DateTimeUtil"
