/*
 * Carries the status, code and message of an error, each of which may be null.
 */
package com.melriro.telematics.trypermile.http.model.response

data class ErrorResponse(val status:String?,val code:String?,val message:String?)
