/*
 * Serializable user profile with names, email, and staff and super permission flags.
 */
package com.sydario.gmonitordemo.models

import java.io.Serializable

data class User(
    val username: String,
    val first_name: String,
    val last_name: String,
    val email: String,
    val is_staff: Boolean,
    val is_super: Boolean
) : Serializable
