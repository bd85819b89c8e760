/*
 * Decode input bits from status and output flags from OK12.
 */
@file:JvmName("EasyGSMKt")

package com.sydario.gmonitordemo.core.data.local.entity

fun EasyGSM.inputIsHigh(input: Int): Boolean {
    // For "1F", which is 31, input 4 gives true and input 5 gives false.
    return (status.toInt(16) shr input) and 1 == 1
}

fun EasyGSM.inputState(input: Int) = (status.toInt(16) shr input) and 1


fun EasyGSM.okIsHigh(output: Int): Boolean {
    return OK12[output] == '1'
}
