/*
 * Pairs a single Zone with exactly one Group in a plain holder without Room annotations.
 */
package com.sydario.gmonitordemo.core.data.local.entity.dtmf.relations

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone

data class ZoneAndGroup(
    val zone: Zone,
    val group: Group
)
