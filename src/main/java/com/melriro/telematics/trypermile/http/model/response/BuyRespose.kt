/*
 * Wraps the single nullable RETURN value that makes up this response.
 */
package com.melriro.telematics.trypermile.http.model.response

data class BuyRespose(
    val RETURN: RETURN?
)
