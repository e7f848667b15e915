/*
 * Wraps a nullable list of Dppmsetting entries, any of which may be null.
 */
package com.melriro.telematics.trypermile.http.model.response

data class DPPMSETTINGSLIST(
    val dppmsettings: List<Dppmsetting?>?
)
