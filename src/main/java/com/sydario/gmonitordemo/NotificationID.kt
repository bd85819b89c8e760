/*
 * Hands out increasing notification IDs from 1 using one shared atomic counter.
 */
package com.sydario.gmonitordemo

import java.util.concurrent.atomic.AtomicInteger

object NotificationID {

    private val notificationIdCounter = AtomicInteger(0)


    fun getID(): Int {
        return notificationIdCounter.incrementAndGet()
    }
}
