/*
 * Turns a battery reading's description and level into a drawable icon, a color resource and a
 * progress value.
 */
package com.melriro.telematics.trypermile.http.model.response

import com.melriro.telematics.trypermile.R

data class BatteryResponse(
    val status: String?,
    val code: String?,
    val voltage: String?,
    val level: String?,
    val description: String?,
) {
    val icon
        get() = when {
            // Matching ignores case, and any other text, including null, falls through to the
            // critical icon and red color.
            description.equals("normal", true) -> R.drawable.ic_health_
            description.equals("low", true) -> R.drawable.ic_health_low
            else -> R.drawable.ic_health_critical
        }

    val color
        get() = when {
            description.equals("normal", true) -> R.color.colorGreen
            description.equals("low", true) -> R.color.colorOrange
            else -> R.color.colorRed
        }

    val progress
        get() = level?.toIntOrNull()?.coerceIn(0, 100) ?: 0
}
