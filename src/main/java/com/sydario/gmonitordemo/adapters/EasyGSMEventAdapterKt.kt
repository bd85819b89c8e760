/*
 * Declares a package-level mutable Long that starts at zero and is reachable from Java through
 * EasyGSMEventAdapterKt.
 */
@file:JvmName("EasyGSMEventAdapterKt")

package com.sydario.gmonitordemo.adapters

var t: Long = 0
