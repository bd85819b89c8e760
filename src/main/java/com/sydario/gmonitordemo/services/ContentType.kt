/*
 * Maps each content kind to an integer code from 0 to 4. fromInt reverses this and throws
 * NoSuchElementException for other codes, such as 5.
 */
package com.sydario.gmonitordemo.services

enum class ContentType(val value: Int) {
    Device(0),
    DeviceDetail(1),
    DeviceCommand(2),
    Text(3),
    UserData(4);

    companion object {
        fun fromInt(value: Int) = ContentType.values().first { it.value == value }
    }
}
