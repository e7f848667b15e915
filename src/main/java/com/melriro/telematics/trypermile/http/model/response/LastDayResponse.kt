/*
 * Wraps a single LASTDAYWITHTRIPSLIST, whose entries each hold one last-day-with-trip string.
 */
package com.melriro.telematics.trypermile.http.model.response

        data class LastDayResponse(
            val LASTDAYWITHTRIPSLIST: LASTDAYWITHTRIPSLIST
        )
