/*
 * Login result holding a token and an expiry that may be null.
 */
package com.sydario.gmonitordemo.core.data.remote.model

data class LoginResponse(
    var token: String,
    var expiry: String?
)
