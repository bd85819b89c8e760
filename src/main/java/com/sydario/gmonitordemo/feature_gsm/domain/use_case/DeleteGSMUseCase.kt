/*
 * Delegates removal of an EasyGSM device to repository.deleteDevice, callable as useCase(device)
 * from a coroutine.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class DeleteGSMUseCase(private val repository: GSMRepository) {
    suspend operator fun invoke(device: EasyGSM) = repository.deleteDevice(device)

}
