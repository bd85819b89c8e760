package com.sydario.gmonitordemo.feature_dtmf.nav

import androidx.lifecycle.SavedStateHandle

/**
 * Building from SavedStateHandle throws IllegalStateException when "dtmfId" is absent.
 */
class DTMFArgs(val dtmfId: Int) {

    /**
     * The DTMF id is read from the "dtmfId" saved-state argument.
     */
    constructor(savedStateHandle: SavedStateHandle) :
            this(
                checkNotNull(savedStateHandle.get<Int>("dtmfId"))
            )

}
