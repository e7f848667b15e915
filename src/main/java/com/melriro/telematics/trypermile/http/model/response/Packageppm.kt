/*
 * One package entry; every field, including size and cost, stays a nullable string.
 */
package com.melriro.telematics.trypermile.http.model.response

data class Packageppm(
        val ID_PKG: String?,
        val PKG_SIZE: String?,
        val PKG_COST: String?,
        val UNIT: String?
)
