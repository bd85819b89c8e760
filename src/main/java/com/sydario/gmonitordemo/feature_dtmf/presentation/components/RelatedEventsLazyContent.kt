/*
 * Fills a lazy list with related events, newest first, and draws each one as an event item with a
 * localized description and a group-and-zone or group-and-user label. The builder reads the event
 * list from a shared reference each time it runs, so it shows whatever list that reference holds
 * at that moment. The gradient and alarm-filter states are read for each item and passed to it
 * unchanged. A tap on an item runs the action that onEventClick returns for that event.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.feature_dtmf.domain.util.ContactId
import kotlin.jvm.internal.Ref

/**
 * Passed as the LazyListScope content lambda, so invoke runs whenever the list content is rebuilt.
 */
@OptIn(ExperimentalFoundationApi::class)
private class RelatedEventsLazyContent(
    private val eventList: Ref.ObjectRef<List<ContactId>>,
    private val context: Context,
    private val shawGradient: MutableState<Boolean>,
    private val alarmFilter: MutableState<(ContactId) -> Boolean>
) : Function1<LazyListScope, Unit> {
    public override fun invoke(scope: LazyListScope) {
        // The list is reversed into a new list, so for [A, B, C] index 0 shows C.
        val eventListRef: Ref.ObjectRef<List<ContactId>> = this.eventList
        // Newest events first
        val items: List<ContactId> = eventListRef.element.reversed()
        val context: Context = this.context
        val shawGradient: MutableState<Boolean> = this.shawGradient
        val alarmFilter: MutableState<(ContactId) -> Boolean> = this.alarmFilter
        // Every item gets a null content type, so the lazy list treats all items as one type when
        // it reuses slots.
        val contentType: (ContactId) -> Any? = { null }
        // Keys are null, so each item's identity follows its position, and a new event shifts
        // every index by one.
        scope.items(
            items.size,
            null,
            { index -> contentType(items[index]) }
        ) { index ->
            RelatedEventItem(items, context, shawGradient, alarmFilter, index)
        }
    }

    private companion object {
        @JvmStatic
        @Composable
        fun RelatedEventItem(
            items: List<ContactId>,
            context: Context,
            shawGradient: MutableState<Boolean>,
            alarmFilter: MutableState<(ContactId) -> Boolean>,
            index: Int
        ) {
            // substring(0, 4) needs an event code of at least four characters, and getIdentifier
            // returns 0 when no string has that name.
            val event: ContactId = items[index]
            // String resources are named after the first four characters of the event code
            val stringId: Int =
                context.getResources().getIdentifier(
                    event.event.substring(0, 4),
                    "string",
                    context.getPackageName()
                )
            val eventString: String
            // The plain name-matched string is used only when the event type is not in
            // localizationExceptions and a matching string exists; otherwise the type code picks a
            // formatted or alternate string.
            if (!ContactId.localizationExceptions
                    .contains(event.eventTypeCode) && stringId != 0
            ) {
                eventString = context.getString(stringId)
            } else if (event.eventTypeCode == 305) {
                // For example, if characters 6 to 8 of the event string are "123", the argument is
                // "1.23".
                if (event.zoneOrUserNumber != 0) {
                    eventString =
                        context.getString(R.string.E305GLab, event.event[6].toString() + "." + event.event.substring(7, 9))
                } else {
                    eventString = context.getString(stringId)
                }
            } else if (event.eventTypeCode == 770) {
                // Type 770 fills its string with the character at index 8, and types 763 and 764
                // use index 7.
                eventString = context.getString(stringId, event.event[8])
            } else if (event.eventTypeCode == 763 || event.eventTypeCode == 764) {
                eventString = context.getString(stringId, event.event[7])
            } else if (event.eventTypeCode == 137) {
                // Types 137 (with number 301) and 120 (with number 300) choose between two fixed
                // strings by whether the event string starts with "R".
                if (event.zoneOrUserNumber == 301) {
                    val id: Int = if (event.event.startsWith("R")) R.string.R137GLab else R.string.E137GLab
                    eventString = context.getString(id)
                } else {
                    eventString = context.getString(stringId)
                }
            } else if (event.eventTypeCode == 120) {
                if (event.zoneOrUserNumber == 300) {
                    val id: Int = if (event.event.startsWith("R")) R.string.R120GLab else R.string.E120GLab
                    eventString = context.getString(id)
                } else {
                    eventString = context.getString(stringId)
                }
            } else if (event.eventTypeCode == 320) {
                // Type 320 puts the zone or user number into its string.
                eventString = context.getString(stringId, event.zoneOrUserNumber)
            } else {
                // Reached when the type is excepted or has no string, and no case above matches;
                // the raw event string is shown.
                eventString = context.getResources()
                    .getString(R.string.UnknownEvent, event.event)
            }
            val zone: String
            // Types in userEventCodes label the second number as a user and all others as a zone,
            // both after the group number.
            if (ContactId.userEventCodes.contains(event.eventTypeCode)) {
                zone = context.getResources()
                    .getString(R.string.GroupAndUser, event.groupNumber, event.zoneOrUserNumber)
            } else {
                zone = context.getResources()
                    .getString(R.string.GroupAndZone, event.groupNumber, event.zoneOrUserNumber)
            }
            // A long click does nothing, no indication is drawn, and the remembered interaction
            // source lives as long as this item stays composed.
            EventItem(
                event,
                eventString,
                zone,
                Modifier
                    .fillMaxSize()
                    .padding(4.dp)
                    .combinedClickable(
                        onClick = onEventClick(context, event),
                        onLongClick = { },
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onLongClickLabel = null,
                        role = null,
                        onDoubleClick = null
                    ),
                shawGradient.value,
                alarmFilter.value
            )
        }
    }
}

/** A tap on a related event shows it in a toast. */
private fun onEventClick(context: Context, event: ContactId): () -> Unit = EventToastAction(context, event)
