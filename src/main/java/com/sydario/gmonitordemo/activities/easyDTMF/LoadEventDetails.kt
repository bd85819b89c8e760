/*
 * Builds a multi-line description of a Contact ID event and shows it in an OK-only dialog. The
 * text lists the event meaning, then the group name if one is stored and the group number, then a
 * user or zone name if found and its number, then the timestamp.
 */
package com.sydario.gmonitordemo.activities.easyDTMF

import android.app.AlertDialog
import android.util.Log

import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.db.GMonitorDao
import com.sydario.gmonitordemo.models.ContactID
import com.sydario.gmonitordemo.models.DeviceEvent
import com.sydario.gmonitordemo.utils.AlertConfirmDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Must be called from a coroutine. The DAO lookups run on the caller's dispatcher, and only the
 * dialog step switches to the main thread.
 */
internal suspend fun EasyDTMFActivity.loadEventDetails(
    contactID: ContactID, dao: GMonitorDao, event: DeviceEvent
) {
    var dlg: AlertDialog? = null
    val strBuilder = StringBuilder().apply {
        val partitionNumber = contactID.getPartitionNumber().toInt()
        val zoneOrUser = contactID.getZoneOrUserNumber().toInt()
        val eventCode = contactID.getEventCode()

        append(contactID.getEventCodeGroupAndMeaning().second)
        append("\n")

        // This single lookup supplies the group name and, for zone events, the zone list that is
        // searched below.
        val groupWithZones = dao.getGroupWithZonesAsync(device.uid, partitionNumber)

        groupWithZones?.group?.let {
            append(getString(R.string.dtmf_group_name, it.name))
            append("\n")
        }
        append(getString(R.string.dtmf_group_number, partitionNumber))
        append("\n")

        // Codes listed in userEventCodes read the number as a user. Any other code reads it as a
        // zone of this partition's group.
        if (ContactID.userEventCodes.contains(eventCode)) {
            dao.getUserAsync(device.uid, zoneOrUser)?.let {
                append(getString(R.string.dtmf_user_name, it.name))
                append("\n")
            }
            append(getString(R.string.dtmf_user_number, zoneOrUser))
            append("\n")
        } else {
            // When no zone has a matching number, or no group was found, only the number line is
            // written.
            groupWithZones?.zones?.find { it -> it.number == zoneOrUser }?.let {
                append(getString(R.string.dtmf_zone_name, it.name))
                append("\n")
            }
            append(getString(R.string.dtmf_zone_number, zoneOrUser))
            append("\n")
        }

        append(event.timestamp)
        append("\n")

        Log.i("EasyDTMFActivity", "eventItemLongClick: \ngroupWithZones: $groupWithZones")
    }

    // The dialog is built and shown on the main thread, after all text is assembled.
    withContext(Dispatchers.Main) {
        dlg = AlertConfirmDialog.build(
            this@loadEventDetails,
            device.device_name ?: "EasyDTMF",
            strBuilder.toString(),
            "Ok",
            false,
            NoOpCallback
        )
        dlg?.setCancelable(true)
        dlg?.show()
    }
}
