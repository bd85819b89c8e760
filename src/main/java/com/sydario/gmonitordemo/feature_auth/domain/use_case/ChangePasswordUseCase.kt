/*
 * Forwards a password change to the repository and returns its result, including Error and
 * Failure, unchanged.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository

class ChangePasswordUseCase(
    private val repository: UserRepository
) {
    suspend operator fun invoke(
        password: String,
        newPassword: String
    ) = repository.changePassword(password, newPassword)
}
