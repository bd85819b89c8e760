/*
 * Holds device response items as a mutable list. Each overridden member only forwards to
 * ArrayList, so the class behaves like a plain ArrayList of DeviceResponseListItem.
 */
package com.sydario.gmonitordemo.models

import java.util.ArrayList

class DeviceResponseList : ArrayList<DeviceResponseListItem>(){
    /**
     * Removes the first element equal by data-class equality over all five fields.
     */
    override fun remove(element: DeviceResponseListItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): DeviceResponseListItem {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size

    override fun contains(element: DeviceResponseListItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: DeviceResponseListItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: DeviceResponseListItem): Int {
        return super.lastIndexOf(element)
    }
}
