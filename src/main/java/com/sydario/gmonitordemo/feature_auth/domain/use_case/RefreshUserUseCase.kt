/*
 * Fetches the current profile from the server through the repository, which also stores it
 * locally.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository

class RefreshUserUseCase(
    private val repository: UserRepository
) {
    suspend operator fun invoke() = repository.refreshProfile()
}
