/*
 * Requires all three fields as non-null strings, narrowing the repository method that accepts
 * nulls, and forwards them unchanged.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository

class UpdateProfileUseCase(
    private val repository: UserRepository
) {
    suspend operator fun invoke(
        firstName: String,
        lastName: String,
        email: String
    ) = repository.updateProfile(firstName, lastName, email)
}
