/*
 * Wraps a close callback as a no-argument function object; invoking it hands the stored callback
 * to a static helper, which calls it once.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

private class RelatedEventsCloseAction(
    private val onClose: () -> Unit
) : Function0<Unit> {
    public override fun invoke() {
        close(this.onClose)
    }

    private companion object {
        @JvmStatic
        private fun close(onClose: () -> Unit) {
            onClose()
        }
    }
}
