/*
 * Builds two Dlg values from identical arguments, then prints one and whether they compare equal.
 */
@file:JvmName("AlertConfirmDialogKt")

package com.sydario.gmonitordemo.utils

fun main() {
    val dlg11 = Dlg("title1", "message1", "Ok", true) {

    }
    val dlg21 = Dlg("title1", "message1", "Ok", true) {

    }

    println(dlg11)
    println(dlg11 == dlg21)

}
