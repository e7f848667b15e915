/*
 * Top-level packages reply that wraps a nullable PACKAGEPPMLIST object.
 */
package com.melriro.telematics.trypermile.http.model.response

data class PackagesResponse(
    val PACKAGEPPMLIST: PACKAGEPPMLIST?
)
