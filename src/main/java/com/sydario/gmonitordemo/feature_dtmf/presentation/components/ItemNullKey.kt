package com.sydario.gmonitordemo.feature_dtmf.presentation.components

// Selector that yields no value for any item
class ItemNullKey : (Any?) -> Nothing? {
    /**
     * Any argument, null included, gives null, since Nothing? admits no other value.
     */
    override fun invoke(it: Any?): Nothing? = null
}
