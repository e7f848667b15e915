/*
 * Trip identifier and date range as non-null strings, serializable through java.io.Serializable.
 */
package com.melriro.telematics.trypermile.http.model.response

import java.io.Serializable

data class TripIds(
        val tripId: String,
        val dateFrom: String,
        val dateTo: String
) : Serializable
