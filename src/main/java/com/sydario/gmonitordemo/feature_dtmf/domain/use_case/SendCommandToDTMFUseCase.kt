package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.UserCommand
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class SendCommandToDTMFUseCase (
    private val repository: DTMFRepository
) {
    /**
     * command goes to the repository unchecked.
     */
    suspend operator fun invoke(deviceId: Int, command: String): RetrofitResult<UserCommand> {
        return repository.sendCommand(deviceId, command)
    }
}
