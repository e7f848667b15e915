/*
 * Holds one trip point's latitude, longitude and speed as nullable strings.
 */
package com.melriro.telematics.trypermile.http.model.request

data class TripPosition(
    val latitude: String?,
    val longitude: String?,
    val speed: String?
)
