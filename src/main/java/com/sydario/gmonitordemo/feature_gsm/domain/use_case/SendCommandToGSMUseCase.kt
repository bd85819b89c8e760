/*
 * Sends a raw command string to one device through the repository and returns the resulting
 * UserCommand wrapped in a RetrofitResult; the string is not checked here.
 */
package com.sydario.gmonitordemo.feature_gsm.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.RetrofitResult
import com.sydario.gmonitordemo.core.data.remote.model.UserCommand
import com.sydario.gmonitordemo.feature_gsm.domain.repository.GSMRepository

class SendCommandToGSMUseCase(
    private val repository: GSMRepository
) {
    suspend operator fun invoke(deviceId: Int, command: String): RetrofitResult<UserCommand> =
        repository.sendCommand(deviceId = deviceId, command = command)
}
