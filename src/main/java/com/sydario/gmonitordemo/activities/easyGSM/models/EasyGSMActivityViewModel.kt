/*
 * Holds the state of a GSM device screen and moves its per-device settings between that state and
 * the DAO. Read methods launch on the IO dispatcher and fetch labels, visibilities, font colors
 * and event meanings by device UID. They write the results into configs and eventMap in place.
 * Write methods pass entities straight to the DAO. setDao has to run first, since every DAO call
 * goes through a null-safe call and silently does nothing while dao is null.
 */
package com.sydario.gmonitordemo.activities.easyGSM.models

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydario.gmonitordemo.activities.easyGSM.defaultGSMEventMap
import com.sydario.gmonitordemo.activities.easyGSM.entities.EventMeaning
import com.sydario.gmonitordemo.activities.easyGSM.entities.FontColors
import com.sydario.gmonitordemo.activities.easyGSM.entities.Labels
import com.sydario.gmonitordemo.activities.easyGSM.entities.Visibilities
import com.sydario.gmonitordemo.db.GMonitorDao
import com.sydario.gmonitordemo.models.EasyGSMDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EasyGSMActivityViewModel: ViewModel() {
    var easyGSMDevice: MutableLiveData<EasyGSMDevice> = MutableLiveData()
    private var dao: GMonitorDao? = null
    /**
     * These placeholder configs, with id 0 and empty strings, stay in place for any part the DAO
     * returns null for.
     */
    var configs: GSMActivityConfigs = GSMActivityConfigs(Labels(0, ""), Visibilities(0, ""), FontColors(0, ""))
    /**
     * Starts as a copy of the default event map, which maps an event code to a group index and a
     * meaning; getCustomEvents overwrites entries with persisted ones.
     */
    var eventMap: HashMap<String, Pair<Int, String>> = defaultGSMEventMap.toMap() as HashMap<String, Pair<Int, String>>

    fun setEasyGSM(obj: EasyGSMDevice) {
        easyGSMDevice.value = obj
    }

    fun setDao(obj: GMonitorDao) {
        dao = obj
    }

    /**
     * Returns the launched Job, and configs is only filled once that Job completes, so callers
     * that read configs right away may still see the defaults.
     */
    fun getConfigs(deviceUID: String) = viewModelScope.launch(Dispatchers.IO) {
        val labels = dao?.getGSMLabelsAsync(deviceUID)
        val visibilities = dao?.getGSMVisibilitiesAsync(deviceUID)
        val fontColors = dao?.getGSMFontColorsAsync(deviceUID)

        // Configs
        labels?.let {
            configs.labelConfig = it
        }
        visibilities?.let { configs.visibilityConfig = it }
        fontColors?.let { configs.colorConfig = it }

        Log.i("TAG", "getConfigs: \n${configs.labelConfig}\n${configs.visibilityConfig}\n${configs.colorConfig}")
    }

    fun getCustomEvents(deviceUID: String) = viewModelScope.launch(Dispatchers.IO) {
        val customEvents = dao?.getGSMEventMeaningAsync(deviceUID)
        customEvents?.forEach { event ->
            eventMap[event.event] = Pair(event.groupIdx, event.meaning)
        }
    }

    fun updateCustomEvents(deviceUID: String, newEventMap: HashMap<String, Pair<Int, String>>) = viewModelScope.launch(Dispatchers.IO) {
        val persistedEventMap = dao?.getGSMEventMeaningAsync(deviceUID)
        for(eventCode in newEventMap){
            // Entry equality compares both key and value, so only new codes or codes whose group
            // or meaning changed are written. For example, with eventMap holding E1 to (2, Alarm),
            // the pair E1 to (3, Alarm) is written and E1 to (2, Alarm) is skipped.
            if (!eventMap.entries.contains(eventCode)){
                // An existing row for the code is edited in place and updated; otherwise a new row
                // with id 0 is inserted. eventMap itself is not changed here.
                val persistedEvent = persistedEventMap?.find { it.event == eventCode.key }
                if (persistedEvent != null) {
                    persistedEvent.apply {
                        groupIdx = eventCode.value.first
                        meaning = eventCode.value.second
                    }
                    dao?.updateGSMEventMeaning(persistedEvent)
                } else {
                    dao?.insertGSMEventMeaning(
                        EventMeaning(0, deviceUID, eventCode.key, eventCode.value.first, eventCode.value.second)
                    )
                }
            }
        }
    }

    /**
     * Each label, visibility and font color method below hands one entity to the DAO on the IO
     * dispatcher and returns the Job.
     */
    fun insertLabels(labels: Labels) = viewModelScope.launch(Dispatchers.IO) {
        dao?.insertGSMLabels(labels)
    }

    fun updateLabels(labels: Labels) = viewModelScope.launch(Dispatchers.IO) {
        dao?.updateGSMLabels(labels)
    }

    fun deleteLabels(labels: Labels) = viewModelScope.launch(Dispatchers.IO) {
        dao?.deleteGSMLabels(labels)
    }

    fun insertVisibilityConfig(visibilities: Visibilities) = viewModelScope.launch(Dispatchers.IO) {
        dao?.insertVisibilityConfig(visibilities)
    }

    fun updateVisibilityConfig(visibilities: Visibilities) = viewModelScope.launch(Dispatchers.IO) {
        dao?.updateVisibilityConfig(visibilities)
    }
    fun deleteVisibilityConfig(visibilities: Visibilities) = viewModelScope.launch(Dispatchers.IO) {
        dao?.deleteVisibilityConfig(visibilities)
    }

    fun insertFontColorConfig(fontColors: FontColors) = viewModelScope.launch(Dispatchers.IO) {
        dao?.insertFontColorConfig(fontColors)
    }

    fun updateFontColorConfig(fontColors: FontColors) = viewModelScope.launch(Dispatchers.IO) {
        dao?.updateFontColorConfig(fontColors)
    }

    fun deleteFontColorConfig(fontColors: FontColors) = viewModelScope.launch(Dispatchers.IO) {
        dao?.deleteFontColorConfig(fontColors)
    }

}
