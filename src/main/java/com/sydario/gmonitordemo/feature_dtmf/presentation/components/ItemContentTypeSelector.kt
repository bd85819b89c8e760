/*
 * Turns a per-item content type function into a content type lookup by list index.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

public class ItemContentTypeSelector<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType.invoke(items[index])
}
