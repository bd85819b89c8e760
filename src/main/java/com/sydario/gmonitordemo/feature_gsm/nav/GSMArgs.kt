/*
 * Holds the gsmId navigation argument, read from SavedStateHandle; checkNotNull throws
 * IllegalStateException if it is absent.
 */
package com.sydario.gmonitordemo.feature_gsm.nav

import androidx.lifecycle.SavedStateHandle

class GSMArgs (
    val gsmId: String
) {
    constructor(savedStateHandle: SavedStateHandle): this(
        gsmId = checkNotNull(savedStateHandle["gsmId"])
    )
}
