/*
 * Request to snap trip positions to roads, with coordinates sent as strings.
 */
package com.melriro.telematics.trypermile.http.model.request

import com.melriro.telematics.trypermile.http.model.response.TripDetail
import com.melriro.telematics.trypermile.utils.getLatLng

data class SnapToRoadRequest(
    val interpolate: Boolean,
    val trip: List<TripPosition>
)

fun List<TripDetail.Position>.toTripPosition(): List<TripPosition> {
    /**
     * Positions for which getLatLng returns null are dropped, and a missing speed is sent as an
     * empty string.
     */
    return this.mapNotNull { pos ->
        getLatLng(pos.latitude, pos.longitude)?.let { latLng ->
            TripPosition(latLng.latitude.toString(), latLng.longitude.toString(), pos.speed?: "")
        }
    }
}
