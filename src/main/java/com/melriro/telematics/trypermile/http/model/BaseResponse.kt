/*
 * Generic response envelope: status, code, optional message and typed data.
 */
package com.melriro.telematics.trypermile.http.model

data class BaseResponse<T>(
    val status: String,
    val code: String,
    val message: String?,
    val data: T
)
