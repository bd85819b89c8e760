/*
 * Loads the labels, visibilities, font colors and event meanings for one gsmId into a single
 * GSMState stream for the settings screen, and writes edited configs back through the use cases.
 * The initial state holds placeholder entities built from 0 and gsmId, and the load started in
 * init replaces them where stored rows exist. Both load and save run in viewModelScope, so they
 * are cancelled when the ViewModel is cleared.
 */
package com.sydario.gmonitordemo.feature_gsm.presentation.settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities
import com.sydario.gmonitordemo.core.utils.LogUtil
import com.sydario.gmonitordemo.feature_gsm.domain.use_case.GSMUseCases
import com.sydario.gmonitordemo.feature_gsm.domain.util.defaultGSMEventMap
import com.sydario.gmonitordemo.feature_gsm.presentation.gsm.GSMState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "SettingsViewModel"

@HiltViewModel
class SettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val gsmUseCases: GSMUseCases

) : ViewModel() {

    /**
     * Throws IllegalStateException if the navigation argument is missing; reading it as Number and
     * calling toInt accepts an Int or a Long, e.g. 7L becomes 7.
     */
    private val gsmId: Int = checkNotNull(savedStateHandle.get<Number>("gsmId")).toInt()

    private val _state = MutableStateFlow(
        GSMState(
            labels = Labels(0, gsmId),
            visibilities = Visibilities(0, gsmId),
            fontColors = FontColors(0, gsmId)
        )
    )
    val state: StateFlow<GSMState> = _state.asStateFlow()

    init {
        LogUtil.i(TAG, "SettingsViewModel: init")
        getConfigs()
    }

    private fun getConfigs() {
        viewModelScope.launch {
            val labels = gsmUseCases.getLabels(gsmId)
            val visibilities = gsmUseCases.getVisibilities(gsmId)
            val fontColors = gsmUseCases.getFontColors(gsmId)
            val eventMeanings = gsmUseCases.getEventMeanings(gsmId)
            // Stored meanings override the default event map
            val meanings = HashMap(defaultGSMEventMap)
            // Events with no stored row keep their default pair.
            for (meaning in eventMeanings) {
                meanings[meaning.event] = Pair(meaning.groupIdx, meaning.meaning)
            }
            // A null result falls back to the current placeholder, so no entity in the state is
            // null, and isLoading turns false even when nothing was stored.
            _state.update {
                it.copy(
                    labels = labels ?: state.value.labels,
                    visibilities = visibilities ?: state.value.visibilities,
                    fontColors = fontColors ?: state.value.fontColors,
                    eventMap = meanings,
                    isLoading = false
                )
            }
        }
    }

    /**
     * If any insert throws, the later inserts and onSaved do not run.
     */
    fun onEvent(event: SettingsUIEvent) {
        when (event) {
            is SettingsUIEvent.SaveConfigs -> {
                // Each insert waits for the previous one; onSaved runs after the last.
                viewModelScope.launch {
                    gsmUseCases.insertLabels(event.labels)
                    gsmUseCases.insertVisibilities(event.visibilities)
                    gsmUseCases.insertFontColors(event.fontColors)
                    // Meanings are written in list order; an empty list writes nothing and goes
                    // straight to onSaved.
                    event.eventMeanings.forEach { eventMeaning ->
                        gsmUseCases.insertEventMeaning(eventMeaning)
                    }
                    event.onSaved()
                }
            }
        }
    }
}
