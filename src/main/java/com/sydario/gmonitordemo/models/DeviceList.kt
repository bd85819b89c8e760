/*
 * Gives a list of DeviceListItem a concrete class of its own.
 */
package com.sydario.gmonitordemo.models

import java.util.ArrayList

class DeviceList : ArrayList<DeviceListItem>()
