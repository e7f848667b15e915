/*
 * Chooses which breakdown showDialog reads: trip type data or time-of-day slots.
 */
package com.melriro.telematics.trypermile.ui.trends

enum class TripTypeEnum {
    TRIP_TYPE,
    TIME_OF_DAY
}
