package com.sydario.gmonitordemo.feature_dtmf.presentation

import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF
import com.sydario.gmonitordemo.core.utils.LogUtil
import kotlinx.coroutines.flow.update

/** Stores each device emitted by getDevice (null once the row is gone) in the view model state; the device is loaded then. */
internal class GetDeviceUpdate(private val viewModel: DTMFViewModel) : suspend (EasyDTMF?) -> Unit {
	override suspend fun invoke(dtmf: EasyDTMF?) {
		// Runs on every emission, before the first-emit check reads the device back.
		viewModel._state.update {
			it.copy(
				device = dtmf,
				isLoading = false
			)
		}
		if (viewModel.isFirstEmit) {
			// Cleared before the admin check, so if the first device is not admin, later admin
			// emissions never load users.
			viewModel.isFirstEmit = false
			//this part should be execute the first time only
			//if the first emitted device is admin, loads the manageable users
			viewModel.state.value.device?.let {
				LogUtil.i(
					"DTMFViewModel",
					"getting manageable users and update states $it"
				)
				if (it.isAdmin) viewModel.getManageableUsers()
			}
		}
	}
}
