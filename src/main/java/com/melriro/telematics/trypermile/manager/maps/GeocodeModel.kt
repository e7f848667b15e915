/*
 * Data model for a geocoding reply: a status string and results, each with a formatted address and
 * optional latitude and longitude.
 */
package com.melriro.telematics.trypermile.manager.maps

data class GeocodeModel(
    val results: List<Result>?,
    val status: String?
) {
    data class Result(
        val formatted_address: String?,
        val geometry: Geometry?
    ) {
        data class Geometry(
            val location: Location?,
        ) {
            data class Location(
                val lat: Double?,
                val lng: Double?
            )
        }
    }
}
