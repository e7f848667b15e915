/*
 * Models one trip as parsed from JSON, with the trip's dates, summary, GPS positions and driving
 * events, and derives display values from those raw strings. Each nested class maps to a JSON
 * object, and the derived values are computed again on every read, not stored. Number strings go
 * through getProjectDouble, and coordinate pairs go through getLatLng. Events are turned into a
 * label and a drawable resource chosen by event type and intensity.
 */
package com.melriro.telematics.trypermile.http.model.response

import com.google.android.libraries.maps.model.LatLng
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.utils.formatTwoDecimal
import com.melriro.telematics.trypermile.utils.getCalendar
import com.melriro.telematics.trypermile.utils.getLatLng
import com.melriro.telematics.trypermile.utils.getProjectDouble
import com.melriro.telematics.trypermile.utils.metersToMiles
import com.melriro.telematics.trypermile.utils.metersToMilesString
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Calendar

data class TripDetail(
        @SerializedName("guid_voucher")
        val voucherId: String?,
        @SerializedName("guid_trip")
        val tripId: String?,
        @SerializedName("date_from")
        val dateFrom: String?,
        @SerializedName("date_to")
        val dateTo: String?,
        @SerializedName("trip_info")
        val tripInfo: TripInfo?,
        val positions: List<Position>?,
        val events: List<Event>?,
        @SerializedName("mil_status")
        val milStatus: Int?,
        @Transient var startAddress: String?,
        @Transient var endAddress: String?
) {

    /**
     * This is recomputed from dateFrom on each access and is null when dateFrom is null. The
     * trip-level pattern here has no dashes and no 'T', unlike the pattern Event uses.
     */
    val dateFromCalendar: Calendar? get() = dateFrom?.let { dateFrom.getCalendar("yyyyMMdd HH:mm:ss") }

    val dateToCalendar: Calendar? get() = dateTo?.let { dateTo.getCalendar("yyyyMMdd HH:mm:ss") }

    @JsonClass(generateAdapter = true)
    data class TripInfo(
            val imei: Long?,
            val meters: String?,
            val duration: Double?,
            val timezone: String?,
            val score: String?,
            val latBegin: String?,
            val lonBegin: String?,
            val latEnd: String?,
            val lonEnd: String?,
            @SerializedName("mile_cost")
            val mileCost: String?
    ) {
        /**
         * Meters are parsed first, and the result, possibly null, is handed to the miles
         * formatter.
         */
        val miles get() = meters?.let { it.getProjectDouble() }.metersToMilesString()

        // A missing mile cost counts as zero
        val costTrip get() = meters.getProjectDouble()?.let { meters ->
            val projectMiles = meters.metersToMiles() * (mileCost.getProjectDouble() ?: 0.0)
            projectMiles.formatTwoDecimal() ?: "--"
        } ?: "--"
    }

    @JsonClass(generateAdapter = true)
    data class Position(
            val latitude: String?,
            val longitude: String?,
            @SerializedName("timestamp")
            val timestampPos: String?,
            val timezone: String?,
            val speed: String?,
            val quality: String?,
            val heading: String?
    ) {
        /**
         * This is null whenever getLatLng cannot build a point from the two strings.
         */
        val latLng: LatLng? get() = getLatLng(latitude, longitude)
    }

    @JsonClass(generateAdapter = true)
    data class Event(
            val latitude: String?,
            val longitude: String?,
            @SerializedName("date_from")
            val dateFrom: String?,
            @SerializedName("date_to")
            val dateTo: String?,
            val timezone: String?,
            @SerializedName("e_mark")
            val eMark: String?,
            @SerializedName("e_intensity")
            val eIntensity: String?,
            @SerializedName("e_value")
            val eValue: String?,
            @SerializedName("e_duration")
            val eDuration: String?
    ) : Serializable {
        val latLng: LatLng? get() = getLatLng(latitude, longitude)
        /**
         * Event dates use an ISO-style pattern with a literal 'T', unlike the trip's own dates.
         */
        val dateFromCalendar: Calendar? get() = dateFrom?.let { dateFrom.getCalendar("yyyy-MM-dd'T'HH:mm:ss") }

        /**
         * The check ignores case, so "hard_brake" also maps to "Hard Braking". Any other mark is
         * shown as it is, and a null mark gives "--".
         */
        val nameLabel get() = eMark?.let {
          if(it.contains("BRAKE",true)){
              "Hard Braking"
          }
            else{
                eMark
          }
        } ?:"--"

        val iconRes get() = eMark?.let {
            // The branches are tested in order and the first match wins, so a mark holding both
            // "BRAKE" and "SPEED" gets a braking icon.
            when {
                it.contains("BRAKE",true) -> {
                    // The intensity codes must be exactly "H", "M" or "L" in upper case. Any other
                    // code gives no icon.
                    when (eIntensity) {
                        "H" -> R.drawable.icon_braking_hight
                        "M" -> R.drawable.icon_braking_medium
                        "L" -> R.drawable.icon_braking_low
                        else -> null
                    }
                }
                it.contains("ACCELERATION",true) -> {
                    when (eIntensity) {
                        "H" -> R.drawable.icon_acceleration_hight
                        "M" -> R.drawable.icon_acceleration_medium
                        "L" -> R.drawable.icon_acceleration_low
                        else -> null
                    }
                }
                it.contains("SPEED",true) -> {
                    when (eIntensity) {
                        "H" -> R.drawable.icon_speeding_hight
                        "M" -> R.drawable.icon_speeding_medium
                        "L" -> R.drawable.icon_speeding_low
                        else -> null
                    }
                }
                // Night events use a single marker whatever their intensity.
                it.contains("NIGHT",true) -> {
                    R.drawable.ic_marker_night
                }
                else -> null
            }

        }
    }
}
