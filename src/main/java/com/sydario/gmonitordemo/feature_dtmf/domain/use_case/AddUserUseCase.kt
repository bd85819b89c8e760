/*
 * Adds a user by forwarding it to the repository's addUser; invoke suspends, so call it from a
 * coroutine.
 */
package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class AddUserUseCase(private val repository: DTMFRepository) {
    suspend operator fun invoke(user: DTMFUser){
        repository.addUser(user)
    }
}
