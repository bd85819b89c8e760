/*
 * Request body carrying only the password, serialized under its property name.
 */
package com.sydario.gmonitordemo.core.data.remote.model

data class DeleteAccountRequest(
    val password: String,
)
