/*
 * Holds a command string with integer ids for itself, its author and its device.
 */
package com.sydario.gmonitordemo.core.data.remote.model

data class UserCommand(
    val id: Int,
    val author: Int,
    val device: Int,
    val command: String,
)
