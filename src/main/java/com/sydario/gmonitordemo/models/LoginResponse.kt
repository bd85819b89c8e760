/*
 * Login result holding a replaceable auth token and a nullable expiry string.
 */
package com.sydario.gmonitordemo.models

data class LoginResponse(
    var token : String,
    val expiry : String?
)
