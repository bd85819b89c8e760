/*
 * Maps the integer content codes carried in arg1 of the service's messages to named types.
 */
package com.sydario.gmonitordemo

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
