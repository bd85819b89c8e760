/*
 * Renders one event row of a lazy list from the item at the given index. The Contact ID meaning is
 * computed once per composition. Its first part is both shown in the row and passed to the
 * long-press details action, which writes into the shared eventDetails and openEventDetailsDialog
 * states owned by the caller.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.feature_dtmf.domain.util.ContactId
import com.sydario.gmonitordemo.feature_dtmf.domain.util.getContactIdMeaning
import com.sydario.gmonitordemo.feature_dtmf.presentation.DTMFState

class ItemContent(
    private val items: List<Any?>,
    private val context: Context,
    private val state: DTMFState,
    private val eventDetails: MutableState<String>,
    private val openEventDetailsDialog: MutableState<Boolean>,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item at a rendered index must be a ContactId, because any other value, including
        // null, makes this cast throw.
        val contactId = items[index] as ContactId
        val meanings = getContactIdMeaning(context, contactId)
        EventItem(
            contactId,
            meanings.first,
            meanings.second,
            modifier = Modifier
                .fillMaxSize()
                .padding(4.dp)
                .combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onLongClick = EventDetailsAction(
                        state,
                        contactId,
                        context,
                        eventDetails,
                        meanings.first,
                        openEventDetailsDialog,
                    ),
                    onClick = EventToastAction(context, contactId),
                )
        )
    }
}
