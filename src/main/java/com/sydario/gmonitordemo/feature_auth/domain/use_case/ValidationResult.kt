/*
 * Pass or fail of one check, with an optional error string resource id.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

data class ValidationResult(
    val successful: Boolean,
    val errorStringResource: Int? = null
)
