/*
 * Holds a nullable list of notification entries, any of which may be null, with every entry field
 * kept as a string.
 */
package com.melriro.telematics.trypermile.http.model.response

data class CLIENTNOTIFICATIONPPMLIST(
    val clientnotificationppm: List<Clientnotificationppm?>?
) {
    data class Clientnotificationppm(
        val ID_OPERATOR: String?,
        val MESSAGE: String?,
        val INS_DATE: String?,
        val NOTIFICATION_READ: String?,
        val ID: String?
    )
}
