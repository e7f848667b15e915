/*
 * Wraps a single CLIENTNOTIFICATIONPPMLIST value, which may be null.
 */
package com.melriro.telematics.trypermile.http.model.response

data class NotificationModel(
    val CLIENTNOTIFICATIONPPMLIST: CLIENTNOTIFICATIONPPMLIST?
)
