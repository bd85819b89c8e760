package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class RefreshDTMFUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Suspends for the repository call. The device inside the RetrofitResult is nullable, so a
     * result can carry none.
     */
    suspend operator fun invoke(deviceId: Int): RetrofitResult<EasyDTMF?> {
        return repository.refreshDevice(deviceId)
    }
}
