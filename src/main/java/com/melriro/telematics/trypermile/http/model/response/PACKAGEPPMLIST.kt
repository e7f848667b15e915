/*
 * Holds the nullable list of Packageppm entries inside a packages reply.
 */
package com.melriro.telematics.trypermile.http.model.response

data class PACKAGEPPMLIST(
        val packageppm: List<Packageppm>?
)
