package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository
import kotlinx.coroutines.flow.Flow

class GetUsersUseCase (
    private val repository: DTMFRepository
) {
    /**
     * Not suspending; hands back the repository's Flow of users for deviceId as is, with no
     * filtering here.
     */
    operator fun invoke(deviceId: Int): Flow<List<DTMFUser>> {
        return repository.getUsers(deviceId)
    }
}
