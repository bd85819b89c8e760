/*
 * Adds a group by forwarding it to the repository's addGroup; invoke suspends, so call it from a
 * coroutine.
 */
package com.sydario.gmonitordemo.feature_dtmf.domain.use_case

import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group
import com.sydario.gmonitordemo.feature_dtmf.domain.repository.DTMFRepository

class AddGroupUseCase(private val repository: DTMFRepository) {
    suspend operator fun invoke(group: Group){
        repository.addGroup(group)
    }
}
