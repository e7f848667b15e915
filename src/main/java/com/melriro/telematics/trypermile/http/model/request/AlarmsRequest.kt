/*
 * Request body wrapping one Notification, plus a Boolean-to-Int helper.
 */
package com.melriro.telematics.trypermile.http.model.request

data class AlarmsRequest(
    val notification: Notification
)

/**
 * Maps true to 1 and false to 0.
 */
internal fun Boolean.toInt(): Int {
    return if (this) {
        1
    }
    else {
        0
    }
}
