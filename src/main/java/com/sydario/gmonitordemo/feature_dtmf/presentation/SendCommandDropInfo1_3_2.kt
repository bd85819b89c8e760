/*
 * Zero-argument callback that drops the head of the view model's dialog queue through
 * dropInfoForUser.
 */
package com.sydario.gmonitordemo.feature_dtmf.presentation

import kotlin.jvm.internal.Lambda

internal class SendCommandDropInfo1_3_2(private val viewModel: DTMFViewModel) : Lambda<Unit>(0), () -> Unit {
	override fun invoke()  {
		viewModel.dropInfoForUser()
		return
	}
}
