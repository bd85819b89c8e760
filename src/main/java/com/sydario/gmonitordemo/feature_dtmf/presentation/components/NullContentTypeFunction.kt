package com.sydario.gmonitordemo.feature_dtmf.presentation.components

/**
 * Content type function for list items that always returns null.
 */
object NullContentTypeFunction : (Any?) -> Nothing? {
    /**
     * Null for every item puts all items in one content type.
     */
    override fun invoke(any: Any?): Nothing? = null
}
