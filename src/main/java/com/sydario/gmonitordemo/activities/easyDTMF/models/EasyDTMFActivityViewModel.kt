/*
 * Holds the state of one DTMF device screen, the chosen device and its configs, as LiveData for
 * observers. setDao must run before setUpConfigs or any write, because until then every DAO call
 * is skipped by the safe call. Reads and writes run on the IO dispatcher, and setUpConfigs
 * switches to Main before setting configs, as LiveData.value may only be set on the main thread.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sydario.gmonitordemo.activities.easyDTMF.entities.DTMFConfigs
import com.sydario.gmonitordemo.db.GMonitorDao
import com.sydario.gmonitordemo.models.EasyDTMFDevice

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EasyDTMFActivityViewModel : ViewModel()
{
    // data
    private var dao: GMonitorDao? = null
    var easyDTMFDevice = MutableLiveData<EasyDTMFDevice>()
    var configs = MutableLiveData<DTMFConfigs>()

    // public methods
    fun setEasyDTMF(obj: EasyDTMFDevice) {
        easyDTMFDevice.value = obj
    }

    fun setDao (obj: GMonitorDao){
        dao = obj
    }

    fun setUpConfigs(deviceUID: String) = viewModelScope.launch(Dispatchers.IO) {
        val configsData = dao?.getDTMFConfigsAsync(deviceUID)
        withContext(Dispatchers.Main) {
            // fall back to default configs when none are stored for this device
            configs.value = if (configsData != null) configsData else DTMFConfigs(
                0, deviceUID, false
            )
        }
    }

    /**
     * These writes do not update configs here, so call setUpConfigs again to publish what was
     * stored.
     */
    fun insertConfigs(configs: DTMFConfigs) = viewModelScope.launch(Dispatchers.IO) {
        dao?.insertDTMFConfigs(configs)
    }

    fun updateConfigs(configs: DTMFConfigs) = viewModelScope.launch(Dispatchers.IO) {
        dao?.updateDTMFConfigs(configs)
    }

    fun deleteConfigs(configs: DTMFConfigs) = viewModelScope.launch(Dispatchers.IO) {
        dao?.deleteDTMFConfigs(configs)
    }
}
