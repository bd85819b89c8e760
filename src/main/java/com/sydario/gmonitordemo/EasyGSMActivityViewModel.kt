/*
 * Holds the selected EasyGSMDevice as LiveData, so observers receive each value passed to
 * setEasyGSM.
 */
package com.sydario.gmonitordemo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sydario.gmonitordemo.models.EasyGSMDevice

class EasyGSMActivityViewModel: ViewModel() {
    var easyGSMDevice = MutableLiveData<EasyGSMDevice>()

    fun setEasyGSM( obj: EasyGSMDevice) {
        this.easyGSMDevice.value = obj
    }
}
