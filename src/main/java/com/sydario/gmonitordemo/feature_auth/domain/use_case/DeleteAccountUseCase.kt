/*
 * Forwards account deletion to the repository, which clears local session data only if the server
 * accepts.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

import com.sydario.gmonitordemo.feature_auth.domain.repository.UserRepository

class DeleteAccountUseCase(
    private val repository: UserRepository
) {
    suspend operator fun invoke(password: String) =
        repository.deleteAccount(password)
}
