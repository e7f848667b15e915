/*
 * Models a trip-list response whose fields stay as the raw strings or numbers received, with one
 * nested Trip per trip. Each Trip exposes computed getters that turn those raw values into
 * calendars, map coordinates, mile figures and a trip cost through the shared utility extensions.
 * None of the getters caches anything, so every read parses the underlying strings again.
 */
package com.melriro.telematics.trypermile.http.model.response

import com.google.android.libraries.maps.model.LatLng
import com.melriro.telematics.trypermile.utils.formatTwoDecimal
import com.melriro.telematics.trypermile.utils.getCalendar
import com.melriro.telematics.trypermile.utils.getLatLng
import com.melriro.telematics.trypermile.utils.getProjectDouble
import com.melriro.telematics.trypermile.utils.metersToMiles
import com.melriro.telematics.trypermile.utils.metersToMilesString

import java.util.Calendar

data class TripResponse(
    val voucherId: String?,
    val relativeScore: String?,
    val relativeScoreDesc: String?,
    val trips: List<Trip>?
) {
    data class Trip(
        val tripId: String,
        val isGeoFencingEventPresent: String?,
        val isCurfewEventPresent: String?,
        val dateFrom: String,
        val dateTo: String,
        val timezone: String?,
        val duration: String?,
        val meters: String?,
        val maxSpeed: String?,
        val isComplete: String?,
        val score: String?,
        val scoreDesc: String?,
        val distractedScore: Int?,
        val distractedScoreDesc: String?,
        val startLatitude: String?,
        val startLongitude: String?,
        val endLatitude: String?,
        val endLongitude: String?,
        val tagPercentage: Int?,
        val platformClassificationDesc: String?,
        val userClassificationDesc: String?,
        val finalTripClassificationDesc: String?,
        val platformClassification: Int?,
        val userClassification: Int?,
        val finalTripClassification: Int?,
        val isPending: String?,
        val mileCost: String?,
        val distracted_events: List<Any>?,
        @Transient var startAddress: String?,
        @Transient var endAddress: String?
    ) {

        /**
         * Both date getters parse with the same pattern, which has no zone offset, and the
         * timezone field is not used here.
         */
        val dateFromCalendar: Calendar? get() {
            return dateFrom.getCalendar("yyyy-MM-dd'T'HH:mm:ss")
        }

        val dateToCalendar: Calendar? get() {
            return dateTo.getCalendar("yyyy-MM-dd'T'HH:mm:ss")
        }

        val startLatLng: LatLng? get() {
            return getLatLng(startLatitude, startLongitude)
        }

        val endLatLng: LatLng? get() {
            return getLatLng(endLatitude, endLongitude)
        }

        /**
         * Unlike costTrip, the safe call here skips parsing when meters is null and passes null on
         * to metersToMilesString.
         */
        val miles: String get() {
            return meters?.getProjectDouble().metersToMilesString()
        }

        /**
         * Bundles the id with the raw, unparsed date strings rather than the Calendar values.
         */
        val idsModel: TripIds get() {
            return TripIds(tripId, dateFrom, dateTo)
        }

        // Distance in miles times the per-mile cost; "--" when the distance is unknown
        val costTrip: String get() {
            // If mileCost yields no number, the rate falls back to 0.0, so a known distance still
            // formats a zero product instead of returning "--".
            return meters.getProjectDouble()?.metersToMiles()?.times(
                (mileCost.getProjectDouble() ?: 0.0)
            )?.formatTwoDecimal() ?: "--"
        }
    }
}
