/*
 * Login request body. With no Gson names, the JSON keys are username and password.
 */
package com.sydario.gmonitordemo.core.data.remote.model

data class LoginRequest(
    val username: String,
    val password: String,
)
