/*
 * Pairs one group with the list of zones that belong to it.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.entities.relations

import com.sydario.gmonitordemo.activities.easyDTMF.entities.Group
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Zone

data class GroupWithZones(
    val group: Group,
    val zones: List<Zone>,
)
