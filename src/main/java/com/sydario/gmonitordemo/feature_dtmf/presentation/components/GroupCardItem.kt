/*
 * Draws a full-size padded card for one event group. Its body and click behaviour come from
 * GroupCardBody and GroupClickHandler, which receive the group item and its events. Because the
 * handler is remembered with groupItem as its key, the same handler instance is reused across
 * recompositions. A new handler is created only when a different group item is passed.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.feature_dtmf.domain.util.ContactId

internal class GroupCardItem(
    private val groupItem: EventGroupItem,
    private val events: List<ContactId>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(4.dp)
                .clickable(onClick = remember(groupItem) { GroupClickHandler(groupItem) }),
            shape = MaterialTheme.shapes.small,
            content = GroupCardBody(groupItem, events)
        )
    }
}
