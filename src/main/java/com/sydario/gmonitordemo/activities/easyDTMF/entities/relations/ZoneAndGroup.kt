/*
 * Pairs one zone with the single group it belongs to.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.entities.relations

import com.sydario.gmonitordemo.activities.easyDTMF.entities.Group
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Zone

data class ZoneAndGroup(
    val zone: Zone,
    val group: Group,
)
