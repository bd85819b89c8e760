/*
 * Turns a per-item key function into a key lookup by list index.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

public class ItemKeySelector<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(items[index])
}
