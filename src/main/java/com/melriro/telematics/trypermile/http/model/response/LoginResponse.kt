/*
 * Holds a nullable status, code and message, plus a required token and Data with user and profile
 * ids.
 */
package com.melriro.telematics.trypermile.http.model.response

data class LoginResponse(
    val status: String?,
    val code: String?,
    val message: String?,
    val token: String,
    val data: Data
) {
    data class Data(
        val userId: String,
        val profileId: String,
        val dtLastLogin: String?
    )
}
