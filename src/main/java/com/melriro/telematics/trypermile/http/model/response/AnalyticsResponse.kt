/*
 * Declares immutable holders for an analytics response: an outer envelope with status, code and
 * message wraps a Data object with trip counts, distances, durations, event counters, fuel and CO2
 * figures. Nested types group these figures by week and weekend, road type, time slot, weekday,
 * per-driver score and fuel. No type has behaviour beyond what data classes generate, namely
 * equals, hashCode, copy, componentN and toString. Every property is nullable and has no default,
 * so each must be passed at construction, and a reader must null-check every level down to the
 * value it uses.
 */
package com.melriro.telematics.trypermile.http.model.response

/**
 * Nothing here ties a null data to any particular status or code value, so callers decide for
 * themselves how to read that combination.
 */
data class AnalyticsResponse(
    val status: String?,
    val code: Int?,
    val message: String?,
    val data: Data?
) {

    /**
     * Most counters are Int, but eventIdleTime and score are String and co2Idling and scoreAvg are
     * Double, so mixing them needs explicit conversion. Equality compares every constructor
     * property, nested objects included.
     */
    data class Data(
        val startDateEvent: String?,
        val endDateEvent: String?,
        val week: Week?,
        val weekEnd: WeekEnd?,
        val startDate: String?,
        val endDate: String?,
        val numTrip: Int?,
        val meters: Int?,
        val duration: Int?,
        val nightMeters: Int?,
        val nightDuration: Int?,
        val eventSpeeding: Int?,
        val eventSpeedingLow: Int?,
        val eventSpeedingMedium: Int?,
        val eventSpeedingHard: Int?,
        val eventAcceleration: Int?,
        val eventAccelerationLow: Int?,
        val eventAccelerationMedium: Int?,
        val eventAccelerationHard: Int?,
        val eventNightTime: Int?,
        val eventHardBrake: Int?,
        val eventHardBrakeLow: Int?,
        val eventHardBrakeMedium: Int?,
        val eventHardBrakeHard: Int?,
        val eventIdleTime: String?,
        val eventGeofencingIn: Int?,
        val eventGeofencingOut: Int?,
        val eventCurfew: Int?,
        val eventCornering: Int?,
        val eventCorneringLow: Int?,
        val eventCorneringMedium: Int?,
        val eventCorneringHard: Int?,
        val eventLaneChange: Int?,
        val eventLaneChangeLow: Int?,
        val eventLaneChangeMedium: Int?,
        val eventLaneChangeHard: Int?,
        val activeVehicle: Int?,
        val totaIdleTime: Int?,
        val fuelCostIdling: Int?,
        val co2Idling: Double?,
        val score: String?,
        val scoreAvg: Double?,
        val numDay: Int?,
        val scoreDesc: String?,
        val roadTypeUrban: RoadTypeUrban?,
        val roadTypeSubUrban: RoadTypeSubUrban?,
        val roadTypeHighWay: RoadTypeHighWay?,
        val roadTypeOther: RoadTypeOther?,
        val roadTypeUnKnow: RoadTypeUnKnow?,
        val timeSlot: TimeSlot?,
        val weekDay: WeekDay?,
        val driverPerScore: DriverPerScore?,
        val driverPerEcoScore: String?,
        val fuelInfo: FuelInfo?,
        val milStatus: Int?
    ) {
        // Week and WeekEnd have the same five fields but are separate types, so one never equals
        // the other even with identical values. Shared handling needs two overloads or a mapping
        // to a common shape.
        data class Week(
            val distance: Int?,
            val numTrip: Int?,
            val duration: Int?,
            val fuelCost: Int?,
            val co2: Int?
        )

        data class WeekEnd(
            val distance: Int?,
            val numTrip: Int?,
            val duration: Int?,
            val fuelCost: Int?,
            val co2: Int?
        )

        // The five road-type classes share these four fields but are distinct types. A total of
        // meters across them must read each object separately and treat a null object and a null
        // field alike.
        data class RoadTypeUrban(
            val meters: Int?,
            val duration: Int?,
            val fuelCost: Int?,
            val co2: Int?
        )

        data class RoadTypeSubUrban(
            val meters: Int?,
            val duration: Int?,
            val fuelCost: Int?,
            val co2: Int?
        )

        data class RoadTypeHighWay(
            val meters: Int?,
            val duration: Int?,
            val fuelCost: Int?,
            val co2: Int?
        )

        data class RoadTypeOther(
            val meters: Int?,
            val duration: Int?,
            val fuelCost: Int?,
            val co2: Int?
        )

        data class RoadTypeUnKnow(
            val meters: Int?,
            val duration: Int?,
            val fuelCost: Int?,
            val co2: Int?
        )

        // Any of the four slot objects may be null independently of the others.
        data class TimeSlot(
            val tripSlot_07_12: TripSlot0712?,
            val tripSlot_13_18: TripSlot1318?,
            val tripSlot_19_23: TripSlot1923?,
            val tripSlot_00_06: TripSlot0006?
        ) {
            data class TripSlot0712(
                val numTrip: Int?,
                val distance: Int?,
                val duration: Int?,
                val fuelCost: Int?,
                val co2: Int?
            )

            data class TripSlot1318(
                val numTrip: Int?,
                val distance: Int?,
                val duration: Int?,
                val fuelCost: Int?,
                val co2: Int?
            )

            data class TripSlot1923(
                val numTrip: Int?,
                val distance: Int?,
                val duration: Int?,
                val fuelCost: Int?,
                val co2: Int?
            )

            /**
             * Unlike the other three slots, this one declares duration first. Positional
             * construction and component1 therefore give duration here but numTrip in the other
             * slots, so val (a, b) = slot binds different fields depending on the slot type.
             */
            data class TripSlot0006(
                val duration: Int?,
                val numTrip: Int?,
                val distance: Int?,
                val fuelCost: Int?,
                val co2: Int?
            )
        }

        data class WeekDay(
            val duration: Duration?,
            val distance: Distance?,
            val trip: Trip?,
            val fuelCost: FuelCost?,
            val co2: Co2?
        ) {
            /**
             * All seven days are Int here, unlike the four sibling classes below.
             */
            data class Duration(
                val durationMonday: Int?,
                val durationTuesday: Int?,
                val durationWednesday: Int?,
                val durationThursday: Int?,
                val durationFriday: Int?,
                val durationSaturday: Int?,
                val durationSunday: Int?
            )

            /**
             * Wednesday and Thursday are Int while the other five days are String, and Trip,
             * FuelCost and Co2 follow the same pattern. A seven-day series must convert the String
             * days, for example with toIntOrNull, which yields null for text that is not an
             * integer.
             */
            data class Distance(
                val distanceMonday: String?,
                val distanceTuesday: String?,
                val distanceWednesday: Int?,
                val distanceThursday: Int?,
                val distanceFriday: String?,
                val distanceSaturday: String?,
                val distanceSunday: String?
            )

            data class Trip(
                val numTripMonday: String?,
                val numTripTuesday: String?,
                val numTripWednesday: Int?,
                val numTripThursday: Int?,
                val numTripFriday: String?,
                val numTripSaturday: String?,
                val numTripSunday: String?
            )

            data class FuelCost(
                val fuelCostMonday: String?,
                val fuelCostTuesday: String?,
                val fuelCostWednesday: Int?,
                val fuelCostThursday: Int?,
                val fuelCostFriday: String?,
                val fuelCostSaturday: String?,
                val fuelCostSunday: String?
            )

            data class Co2(
                val co2Monday: String?,
                val co2Tuesday: String?,
                val co2Wednesday: Int?,
                val co2Thursday: Int?,
                val co2Friday: String?,
                val co2Saturday: String?,
                val co2Sunday: String?
            )
        }

        // row may be null or empty. score is a String, so sorting rows by it compares text, where
        // "9" sorts after "10", unless each score is converted first.
        data class DriverPerScore(
            val row: List<Row>?
        ) {
            data class Row(
                val numDriver: Int?,
                val score: String?
            )
        }

        // fuelLevel and fuelConsumptionCalculated are Double while the other five fields are Int.
        // Integer division between two Int fields truncates, so 7 / 2 gives 3 unless one operand
        // is converted to Double.
        data class FuelInfo(
            val fuelLevel: Double?,
            val fuelConsumptionDevice: Int?,
            val fuelConsumptionCalculated: Double?,
            val dpm: Int?,
            val fuelCost: Int?,
            val unitFuelCost: Int?,
            val co2: Int?
        )
    }
}
