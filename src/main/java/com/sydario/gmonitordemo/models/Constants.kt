/*
 * Holds two integer codes: EVENT_GROUP is 0 and EVENT is 1.
 */
package com.sydario.gmonitordemo.models

object Constants{
    const val EVENT_GROUP = 0
    const val EVENT = 1
}
