package com.melriro.telematics.trypermile.http.model.response

import com.melriro.telematics.trypermile.utils.getProjectDouble
import com.melriro.telematics.trypermile.utils.metersToMiles

/**
 * Null gives 0; otherwise divides by 1000, so 2500f gives 2.5f.
 */
internal fun Float?.getHoursSlot() = if (this == null) 0.0f else (this / (1.0f * 1000))

internal fun String.getProjectFloat(): Float ?{
    return getProjectDouble(this)?.toFloat()
}

/**
 * Null when getProjectDouble returns null; otherwise converts the parsed meters to miles.
 */
fun String.metersToMiles(): Float ?{
    return getProjectDouble(this)?.metersToMiles()?.toFloat()
}

/**
 * No scaling is applied, so this matches getProjectFloat.
 */
fun String.getCost(): Float ?{
    return getProjectDouble(this)?.toFloat()
}
