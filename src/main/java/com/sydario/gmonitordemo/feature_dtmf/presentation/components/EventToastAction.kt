/*
 * Shows the event text and its timestamp, converted from UTC to local time, in a short toast.
 * ItemContent uses this as the tap handler for an event row.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation.components

import android.content.Context
import android.widget.Toast
import com.sydario.gmonitordemo.core.utils.fromUTCToLocal
import com.sydario.gmonitordemo.feature_dtmf.domain.util.ContactId

internal class EventToastAction(
    private val context: Context,
    private val contactId: ContactId,
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(
            context,
            "${contactId.event}\n${contactId.timestamp.fromUTCToLocal()}",
            Toast.LENGTH_SHORT
        ).show()
    }
}
