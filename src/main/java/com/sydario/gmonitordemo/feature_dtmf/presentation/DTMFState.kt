/*
 * Holds one immutable snapshot of the DTMF screen's data: the device, its events, groups, zones,
 * users, manageable users, configs and dialog items, plus ok1, ok2 and a loading flag.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFConfigs
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.feature_dtmf.domain.util.ContactId
import com.sydario.gmonitordemo.ui.components.UserDialogItem

/**
 * Every property has a default, so DTMFState() starts as loading (isLoading true) with no device,
 * empty lists and configs built from 0, 0 and false. Because it is a data class, a changed
 * snapshot can be made with copy().
 */
data class DTMFState(
    val device: EasyDTMF? = null,
    val ok1: Boolean = false,
    val ok2: Boolean = false,
    val events: List<ContactId> = emptyList(),
    val groups: List<Group> = emptyList(),
    val zones: List<Zone> = emptyList(),
    val users: List<DTMFUser> = emptyList(),
    val configs: DTMFConfigs = DTMFConfigs(0, 0, false),
    val userInfo: List<UserDialogItem> = emptyList(),
    val isLoading : Boolean = true,
    val manageableUsers: List<DTMFManageableUser> = emptyList()
)
