/*
 * Request body with the two permission flags, keyed by their property names.
 */
package com.sydario.gmonitordemo.core.data.remote.model

data class UpdateManageableUserRequest(
    val okPermission: Boolean,
    val eventLogPermission: Boolean,
)
