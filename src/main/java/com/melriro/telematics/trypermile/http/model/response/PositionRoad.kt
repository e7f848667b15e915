/*
 * A coordinate pair whose latLng getter builds a new LatLng on every access.
 */
package com.melriro.telematics.trypermile.http.model.response

import com.google.android.libraries.maps.model.LatLng

data class PositionRoad(
    val lat: Double,
    val lng: Double
){
    val latLng get() = LatLng(lat,lng)
}
