/*
 * Defines the closed set of user and lifecycle events for the DTMF presentation layer, each
 * carrying the entity or value it concerns. Because the class is sealed, a `when` over these
 * events can be exhaustive without an else branch.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone
import com.sydario.gmonitordemo.core.data.remote.model.DTMFManageableUser
import com.sydario.gmonitordemo.core.data.remote.model.DeviceResponseItem

sealed class DTMFUIEvent {
    /**
     * Wraps a raw command string, while OnResponseReceived carries the device's reply item.
     */
    data class SendCommand(val command: String) : DTMFUIEvent()
    data class OnResponseReceived(val response: DeviceResponseItem) : DTMFUIEvent()

    data class AddUser(val user: DTMFUser) : DTMFUIEvent()
    data class UpdateUser(val user: DTMFUser) : DTMFUIEvent()
    data class DeleteUser(val user: DTMFUser) : DTMFUIEvent()

    data class AddZone(val zone: Zone) : DTMFUIEvent()
    data class UpdateZone(val zone: Zone) : DTMFUIEvent()
    data class DeleteZone(val zone: Zone) : DTMFUIEvent()

    data class UpdateGroup(val group: Group) : DTMFUIEvent()
    data class AddGroup(val group: Group) : DTMFUIEvent()
    data class DeleteGroup(val group: Group) : DTMFUIEvent()

    data class UpdateManageableUser(val user: DTMFManageableUser) : DTMFUIEvent()
    data class DeleteManageableUser(val user: DTMFManageableUser) : DTMFUIEvent()

    /**
     * The timestamp is optional and is null when the caller omits it.
     */
    data class ClearEvents(val timestamp: String? = null): DTMFUIEvent()

    /**
     * Pairs the lifecycle owner with its event so a handler receives both in one object.
     */
    data class OnLifeCycleEvent(val owner: LifecycleOwner, val event: Lifecycle.Event) : DTMFUIEvent()

    /**
     * Data objects carry no payload, so each is a single instance compared by type with a readable
     * toString.
     */
    data object UpdateFirmware : DTMFUIEvent()
    data object DropUserInfo : DTMFUIEvent()
    data object ToggleEventPresentation : DTMFUIEvent()
}
