/*
 * Gives a list of DeviceEvent a concrete class of its own.
 */
package com.sydario.gmonitordemo.models

import java.util.ArrayList

class DeviceEventList : ArrayList<DeviceEvent>()
