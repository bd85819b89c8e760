/*
 * Bundles the DTMF feature's use cases into one immutable holder, so a caller can take them as a
 * single dependency and reach each operation by property name. It stores only references and runs
 * no logic itself.
 */
package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

/**
 * No parameter has a default, so all 25 use cases must be supplied at construction. Being a data
 * class, equality and copy cover every field.
 */
data class DTMFUseCases(
    val getDevice: GetDTMFUseCase,
    val getGroups: GetGroupsUseCase,
    val getZones: GetZonesUseCase,
    val getUsers: GetUsersUseCase,
    val getConfigs: GetConfigsUseCase,
    val addGroup: AddGroupUseCase,
    val addZone: AddZoneUseCase,
    val addUser: AddUserUseCase,
    val deleteGroup: DeleteGroupUseCase,
    val deleteZone: DeleteZoneUseCase,
    val deleteUser: DeleteUserUseCase,
    val updateGroup: UpdateGroupUseCase,
    val updateZone: UpdateZoneUseCase,
    val updateUser: UpdateUserUseCase,
    val updateConfigs: UpdateConfigsUseCase,
    val getEvents: GetDTMFEventsUseCase,
    val refreshEvents: RefreshDTMFEventsUseCase,
    val refreshDevice: RefreshDTMFUseCase,
    val clearEvents: ClearDTMFEventsUseCase,
    val sendCommand: SendCommandToDTMFUseCase,
    val getManageableUsers: GetDTMFManageableUsersUseCase,
    val updateManageableUser: UpdateDTMFManageableUsersUseCase,
    val deleteDTMFManageableUser: DeleteDTMFManageableUserUseCase,
    val getDeviceResponses: GetDeviceResponsesUseCase,
    val deleteDeviceResponse: DeleteDeviceResponseUseCase
)
