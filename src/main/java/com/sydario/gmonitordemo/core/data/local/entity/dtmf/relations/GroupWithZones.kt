/*
 * Pairs one Group with a list of Zone values in a plain holder without Room annotations.
 */
package com.sydario.gmonitordemo.core.data.local.entity.dtmf.relations

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone

data class GroupWithZones(
    val group: Group,
    val zones: List<Zone>
)
