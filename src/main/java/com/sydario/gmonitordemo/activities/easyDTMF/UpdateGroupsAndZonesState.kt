/*
 * Recomputes the stored state of every group and zone of the activity's device from event strings
 * and writes each one back through the DAO. Each event string is read by position: character 0 is
 * 'E' or 'R', characters 1-3 are a code, 4-5 a two-digit group number and 6-8 a three-digit zone
 * number. The trouble flag comes from the passed deviceEventList, while arming and zone state come
 * from activity.easyDTMF.events. An 'E' event counts as open until an 'R' event with the same
 * remaining characters appears later in the same list.
 */
package com.sydario.gmonitordemo.activities.easyDTMF

import android.util.Log
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Group
import com.sydario.gmonitordemo.activities.easyDTMF.entities.GroupState
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Zone
import com.sydario.gmonitordemo.db.GMonitorDao
import com.sydario.gmonitordemo.models.ContactID
import com.sydario.gmonitordemo.models.DeviceEventList

/**
 * Each event string needs at least nine characters, or the substring calls throw.
 * activity.easyDTMF and its events must be non-null, because the !! operators throw otherwise.
 */
internal fun updateGroupsAndZonesState(
    dao: GMonitorDao,
    activity: EasyDTMFActivity,
    deviceEventList: DeviceEventList
) {

    // A later restore is found with indexOf, which returns the first equal element, so when an
    // event is duplicated, the position used is that of its first copy.
    val groupWithZonesList = dao.getAllGroupsWithZones(activity.device.uid)
    // global trouble events: group "00", not skipped, and not restored by a later event
    val troubleEvents = deviceEventList.filterIndexed { index, deviceEvent ->
        deviceEvent.event.substring(4, 6) == "00"
                && deviceEvent.event[1] != '6'
                && ContactID.skipEventCodes.contains(deviceEvent.event.substring(1, 4))
            .not()
                && ContactID.skipGlobalEventCodes.contains(deviceEvent.event.substring(1, 4))
            .not()
                && deviceEvent.event.startsWith('E')
                && deviceEventList.none { restoreEvent ->
            restoreEvent.event.startsWith('R')
                    && restoreEvent.event.substring(1) == deviceEvent.event.substring(1)
                    && deviceEventList.indexOf(restoreEvent) > index
        }
    }


    groupWithZonesList.forEach { groupWithZones ->

        val groupNumS = groupWithZones.group.number.toString().padStart(2, '0')
        // events of the device that belong to this group
        val groupEvents = activity.easyDTMF!!.events!!.filter {
            // The group number is padded to two digits, so group 3 becomes "03" and is compared
            // with characters 4-5.
            it.event.substring(4, 6) == groupNumS
        }

        // group events that are not restored by a later event
        val groupTroubleEvents = groupEvents.filterIndexed { index, deviceEvent ->
            deviceEvent.event.startsWith('E')
                    && groupEvents.none { restoreEvent ->
                restoreEvent.event.startsWith('R')
                        && restoreEvent.event.substring(1) == deviceEvent.event.substring(1)
                        && groupEvents.indexOf(restoreEvent) > index
            }
        }

        // The result is null when no event matches, and that case falls to DISARM below.
        val lastEvent = groupEvents.lastOrNull {
            listOf("40", "44", "45").contains(
                it.event.substring(
                    1,
                    3
                )
            )
        }

        val groupState = if (lastEvent?.event?.get(0) == 'R') GroupState.ARM else GroupState.DISARM

        val updatedGroup = Group(
            id = groupWithZones.group.id,
            number = groupWithZones.group.number,
            name = groupWithZones.group.name,
            state = if (troubleEvents.isEmpty()) {
                // troubleEvents is computed once for the whole device, so every group in this loop
                // gets the same trouble decision.
                groupState
            } else {
                if (lastEvent?.event?.get(0) == 'R') {
                    GroupState.ARM_AND_TROUBLE
                } else {
                    GroupState.DISARM_AND_TROUBLE
                }
            }.ordinal,
            deviceUID = groupWithZones.group.deviceUID
        )

        // The state is stored as an ordinal, so reordering GroupState would change the meaning of
        // stored values.
        dao.updateGroup(updatedGroup)

        Log.i(
            "EasyDTMFActivity",
            "updateGroupsAndZonesState: Group number $groupNumS  last event: $lastEvent",
        )


        groupWithZones.zones.forEach { zone ->
            val zoneNumber = zone.number.toString().padStart(3, '0')

            // The zone number is padded to three digits, so zone 7 becomes "007" and is compared
            // with characters 6-8. Only open group events whose code starts with '1' or '3' mark
            // the zone.
            val zoneThroubleEvents = groupTroubleEvents.filter {
                it.event.substring(6, 9) == zoneNumber &&
                        (it.event[1] == '1' || it.event[1] == '3')
            }


            // Zone state is 1 when any such event is found, else 0.
            val updatedZone = Zone(
                id = zone.id,
                number = zone.number,
                name = zone.name,
                state = if (zoneThroubleEvents.isNotEmpty()) 1 else 0,
                groupId = zone.groupId,
                deviceUID = groupWithZones.group.deviceUID

            )

            dao.updateZone(updatedZone)

            Log.i(
                "EasyDTMFActivity",
                "updateGroupsAndZonesState: Group number $groupNumS, " +
                        "zone number $zoneNumber  events: $zoneThroubleEvents",
            )
        }
    }
}
