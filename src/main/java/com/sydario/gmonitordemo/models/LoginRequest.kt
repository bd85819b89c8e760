package com.sydario.gmonitordemo.models

/**
 * The body of the login request: the account's username and password.
 */
data class LoginRequest(
    val username: String,
    val password: String
)
