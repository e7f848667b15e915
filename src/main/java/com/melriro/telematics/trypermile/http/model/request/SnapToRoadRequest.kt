package com.melriro.telematics.trypermile.http.model.request

/**
 * Positions go out as strings, in the order the list gives them.
 */
data class SnapToRoadRequest(
    val interpolate: Boolean,
    val trip: List<TripPosition>
)
