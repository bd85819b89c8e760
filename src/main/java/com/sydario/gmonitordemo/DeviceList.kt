/*
 * Named ArrayList type holding the DeviceListItem entries for the adapter.
 */
package com.sydario.gmonitordemo

import java.util.ArrayList

class DeviceList: ArrayList<DeviceListItem>()
