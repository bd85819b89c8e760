/*
 * Forwards a registration request to the repository, which returns the created user without
 * signing in or storing it locally.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

import com.sydario.gmonitordemo.core.data.remote.model.RegisterRequest
import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository

class RegisterUserUseCase(
    private val repository: UserRepository
) {
    suspend operator fun invoke(registerRequest: RegisterRequest) = repository.register(registerRequest)
}
