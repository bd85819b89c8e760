package com.sydario.gmonitordemo.core.data.local.entity.dtmf

// Group state bit flags: bit 0 armed, bit 1 problem, bit 2 alarm
fun Group.isArmed(): Boolean = (state and 1) == 1
/**
 * Example: state 6 (binary 110) gives not armed, problem present, alarm present.
 */
fun Group.problemExist(): Boolean = ((state shr 1) and 1) == 1
fun Group.alarmInGroup(): Boolean = ((state shr 2) and 1) == 1
