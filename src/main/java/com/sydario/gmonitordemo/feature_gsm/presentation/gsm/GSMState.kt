/*
 * Holds the immutable UI state of the GSM screen: the device, its events, commands and macros, and
 * its label, visibility and font-color settings. isLoading and isUpdating both default to true.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.gsm

import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.GSMEvent
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.core.data.remote.model.UserCommand
import com.sydario.gmonitordemo.feature_gsm.domain.util.defaultGSMEventMap
import com.sydario.gmonitordemo.ui.components.UserDialogItem

/**
 * labels, visibilities and fontColors have no defaults, so every caller must pass them. device
 * defaults to null, eventMap to defaultGSMEventMap, and the list fields to empty lists.
 */
data class GSMState (
    val device: EasyGSM? = null,
    val events: List<GSMEvent> = emptyList(),
    val commandList: List<UserCommand> = listOf(),
    val labels: Labels,
    val visibilities: Visibilities,
    val fontColors: FontColors,
    val eventMeanings: List<EventMeaning> = listOf(),
    val eventMap: HashMap<String, Pair<Int, String>> = defaultGSMEventMap,
    val macrosList: List<Macros> = listOf(),
    val isLoading: Boolean = true,
    val userInfo: List<UserDialogItem> = emptyList(),
    val isUpdating: Boolean = true
)
