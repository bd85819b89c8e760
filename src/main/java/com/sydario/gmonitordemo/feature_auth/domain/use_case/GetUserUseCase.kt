/*
 * Exposes the locally stored user as a flow, with no network request involved.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository

class GetUserUseCase(
    private val repository: UserRepository
) {
    operator fun invoke() = repository.getUser()
}
