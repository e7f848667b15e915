package com.melriro.telematics.trypermile.http.model.request

/**
 * Alarm settings are sent wrapped in a single notification object.
 */
data class AlarmsRequest(
    val notification: Notification
)
