/*
 * Wraps a list of entries, each holding one non-null last-day-with-trip string.
 */
package com.melriro.telematics.trypermile.http.model.response

data class LASTDAYWITHTRIPSLIST(
    val lastdaywithtrips: List<Lastdaywithtrip>
) {
    data class Lastdaywithtrip(
        val LAST_DAY_WITH_TRIP:String
    )
}
