package com.melriro.telematics.trypermile.http.model.request

/**
 * Body of the login call.
 */
data class LoginRequest(
    val username: String,
    val password: String
)
