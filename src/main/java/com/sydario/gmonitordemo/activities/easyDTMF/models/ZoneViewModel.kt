/*
 * Holds one device's zones for the UI and sends zone inserts, updates and deletes to the DAO off
 * the main thread.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Zone
import com.sydario.gmonitordemo.db.GMonitorDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ZoneViewModel(private val dao: GMonitorDao, private val deviceUID: String): ViewModel() {
     /**
      * Bound once, at construction, to the deviceUID passed in, so showing another device needs a
      * new view model.
      */
     val zones: LiveData<List<Zone>> = dao.getAllZones(deviceUID)

    /**
     * Each write runs on Dispatchers.IO in viewModelScope, so it is cancelled if the view model is
     * cleared. Each method returns the launched Job.
     */
    fun insertZone(zone: Zone) = viewModelScope.launch(Dispatchers.IO){
        dao.insertZone(zone)
    }

    fun updateZone(zone: Zone) = viewModelScope.launch(Dispatchers.IO){
        dao.updateZone(zone)
    }

    fun deleteZone(zone: Zone) = viewModelScope.launch(Dispatchers.IO){
        dao.deleteZone(zone)
    }
}
