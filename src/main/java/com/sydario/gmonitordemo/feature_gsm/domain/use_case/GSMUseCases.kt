/*
 * Groups the twenty GSM use cases into one value so a caller can reach all of them through a
 * single reference; it holds no logic of its own.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

/**
 * Because this is a data class, equals and copy work on the use-case references themselves, so
 * copy(refreshDevice = other) swaps one and shares the rest.
 */
data class GSMUseCases(
    val getDevice: GetGSMUseCase,
    val getEvents: GetEventsUseCase,
    val deleteDevice: DeleteGSMUseCase,
    val getLabels: GetGSMLabelsUseCase,
    val getVisibilities: GetGSMVisibilitiesUseCase,
    val getFontColors: GetGSMFontColorsUseCase,
    val getMacrosList: GetGSMMacrosListUseCase,
    val getEventMeanings: GetEventMeaningsUseCase,
    val insertLabels: InsertGSMLabelsUseCase,
    val insertVisibilities: InsertGSMVisibilitiesUseCase,
    val insertFontColors: InsertGSMFontColorsUseCase,
    val insertMacros: InsertGSMMacrosUseCase,
    val deleteMacros: DeleteGSMMacrosUseCase,
    val insertEventMeaning: InsertGSMEventMeaningUseCase,
    val sendCommand: SendCommandToGSMUseCase,
    val clearEvents: ClearGSMEventsUseCase,
    val refreshDevice: RefreshDeviceUseCase,
    val refreshEvents: RefreshEventsUseCase,
    val getDeviceResponses: GetDeviceResponsesUseCase,
    val deleteDeviceResponse: DeleteDeviceResponseUseCase
)
