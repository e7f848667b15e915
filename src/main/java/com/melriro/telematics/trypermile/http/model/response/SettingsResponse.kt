/*
 * Top-level settings reply that wraps a nullable DPPMSETTINGSLIST object.
 */
package com.melriro.telematics.trypermile.http.model.response

data class SettingsResponse(
    val DPPMSETTINGSLIST: DPPMSETTINGSLIST?
)
