/*
 * A callback that does nothing, passed where a dialog requires one.
 */
package com.sydario.gmonitordemo.activities.easyDTMF

// Callback vuoto
internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
