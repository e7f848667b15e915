/*
 * Turns a weekly trend payload of per-day string and float values into arrays ready for charts.
 * Distance, Trip and MileCost each turn their seven nullable strings into label/value pairs from
 * Monday to Sunday, using the String extensions at the top, and missing or unparsable values
 * become 0f. getArrayOfDay reads the five road-type Duration objects by day index. typeDuration
 * then scales those slots with getHoursSlot into one BarData2 per day, and every array is rebuilt
 * on each access.
 */
package com.melriro.telematics.trypermile.http.model.response

import com.melriro.telematics.trypermile.utils.getProjectDouble
import com.melriro.telematics.trypermile.utils.metersToMiles
import com.melriro.telematics.trypermile.utils.view.barchart.BarData2

/**
 * Null becomes 0f; any other value is divided by 1000, so 7200f gives 7.2f.
 */
internal fun Float?.getHoursSlot() = if (this == null) 0.0f else (this / (1.0f * 1000))

/**
 * Returns null whenever getProjectDouble yields null; otherwise the Double is narrowed to Float.
 */
internal fun String.getProjectFloat(): Float ?{
    return this.getProjectDouble()?.toFloat()
}

/**
 * Parses the string, converts the resulting Double with the imported metersToMiles and narrows it
 * to Float; a failed parse gives null.
 */
fun String.metersToMiles(): Float ?{
    return this.getProjectDouble()?.metersToMiles()?.toFloat()
}

/**
 * Follows the same parse-and-narrow path as getProjectFloat, with no scaling of the value.
 */
fun String.getCost(): Float ?{
    return this.getProjectDouble()?.toFloat()
}

data class TrendResponse (
    val weekDay: WeekDay?
) {
    data class WeekDay (
        val distance: Distance?,
        val trip: Trip?,
        val mileCost: MileCost?,
        val tripSlot: TripSlotModel?,
        val co2: Co2?,
        val roadTypeUrban: Duration?,
        val roadTypeSubUrban: Duration?,
        val roadTypeHighWay: Duration?,
        val roadTypeOther: Duration?,
        val roadTypeUnknow: Duration?

    ) {
        data class Distance(
            val distanceMonday  : String? ,
            val distanceTuesday : String?,
            val distanceWednesday : String?,
            val distanceThursday : String?,
            val distanceFriday : String?,
            val distanceSaturday : String?,
            val distanceSunday : String?
        ) {
            /**
             * Labels run from Monday to Sunday. Saturday's label has a trailing space so it
             * differs from Sunday's, while Tuesday and Thursday share "T". Null or unparsable
             * strings yield 0f.
             */
            val array get() = arrayOf(
                 "M" to (distanceMonday?.metersToMiles()?:0f),
                 "T" to (distanceTuesday?.metersToMiles()?:0f),
                 "W" to (distanceWednesday?.metersToMiles()?:0f),
                 "T" to (distanceThursday?.metersToMiles()?:0f),
                 "F" to (distanceFriday?.metersToMiles()?:0f),
                 "S " to (distanceSaturday?.metersToMiles()?:0f),
                 "S" to (distanceSunday?.metersToMiles()?:0f)
            )
        }

        data class Trip(
            val numTripMonday : String?,
            val numTripTuesday : String?,
            val numTripWednesday : String?,
            val numTripThursday : String?,
            val numTripFriday : String?,
            val numTripSaturday : String?,
            val numTripSunday : String?
        ){
            /**
             * Trip counts are parsed as floats, with the same labels and 0f fallback as
             * Distance.array.
             */
            val array get() = arrayOf(
                 "M" to (numTripMonday?.getProjectFloat()?:0f),
                 "T" to (numTripTuesday?.getProjectFloat()?:0f),
                 "W" to (numTripWednesday?.getProjectFloat()?:0f),
                 "T" to (numTripThursday?.getProjectFloat()?:0f),
                 "F" to (numTripFriday?.getProjectFloat()?:0f),
                 "S " to (numTripSaturday?.getProjectFloat()?:0f),
                 "S" to (numTripSunday?.getProjectFloat()?:0f)
            )
        }

        data class MileCost(
            val mileCostMonday : String?,
            val mileCostTuesday : String?,
            val mileCostWednesday : String?,
            val mileCostThursday : String?,
            val mileCostFriday : String?,
            val mileCostSaturday : String?,
            val mileCostSunday : String?
        ){
            /**
             * Costs are parsed without scaling, so a mileCostFriday of "0.42" becomes "F" to
             * 0.42f.
             */
            val array get() = arrayOf(
                "M" to (mileCostMonday?.getCost()?:0f),
                "T" to (mileCostTuesday?.getCost()?:0f),
                "W" to (mileCostWednesday?.getCost()?:0f),
                "T" to (mileCostThursday?.getCost()?:0f),
                "F" to (mileCostFriday?.getCost()?:0f),
                "S " to (mileCostSaturday?.getCost()?:0f),
                "S" to (mileCostSunday?.getCost()?:0f)
            )
        }

        /**
         * Unlike the classes beside it, it has no array getter, so these values stay raw strings.
         */
        data class Co2(
            val co2Monday  : String?,
            val co2Tuesday : String?,
            val co2Wednesday : String?,
            val co2Thursday : String?,
            val co2Friday : String?,
            val co2Saturday : String?,
            val co2Sunday : String?
        )

        data class Duration(
            val durationMonday : Float?,
            val durationTuesday : Float?,
            val durationWednesday : Float?,
            val durationThursday : Float?,
            val durationFriday : Float?,
            val durationSaturday : Float?,
            val durationSunday : Float?
        ){
            /**
             * Index 0 is Monday and 6 is Sunday; any other index throws IllegalStateException, so
             * callers must stay within 0..6.
             */
            fun getByDay(day : Int) : Float? {
                return when (day) {
                    0 -> durationMonday
                    1 -> durationTuesday
                    2-> durationWednesday
                    3-> durationThursday
                    4 -> durationFriday
                    5 -> durationSaturday
                    6 -> durationSunday
                    else -> throw IllegalStateException("day not valid")
                }

            }
        }

        // Other and unknown road types share the last slot.
        fun getArrayOfDay(day : Int) : Array<Float?> {
            // The first three slots stay null when their road-type object is null. The last slot
            // is never null, because both addends default to 0f: an Other of null and an Unknow of
            // 500f give 500f.
            return arrayOf(
                roadTypeSubUrban?.getByDay(day),
                roadTypeHighWay?.getByDay(day),
                roadTypeUrban?.getByDay(day),
               (roadTypeOther?.getByDay(day)?:0f)+(roadTypeUnknow?.getByDay(day)?:0f))

        }

        /**
         * Calls getArrayOfDay only with 0 to 6, so getByDay never throws here. Every slot passes
         * through getHoursSlot, which turns a null into 0f and an urban Monday of 7200f into 7.2f
         * at index 2 of the "M" entry.
         */
        val typeDuration: Array<BarData2> get() {
            return  arrayOf(
                    BarData2("M", getArrayOfDay(0).map { it.getHoursSlot() }.toTypedArray()),
                    BarData2("T", getArrayOfDay(1).map { it.getHoursSlot() }.toTypedArray()),
                    BarData2("W", getArrayOfDay(2).map { it.getHoursSlot() }.toTypedArray()),
                    BarData2("T", getArrayOfDay(3).map { it.getHoursSlot() }.toTypedArray()),
                    BarData2("F", getArrayOfDay(4).map { it.getHoursSlot() }.toTypedArray()),
                    BarData2("S ", getArrayOfDay(5).map { it.getHoursSlot() }.toTypedArray()),
                    BarData2("S", getArrayOfDay(6).map { it.getHoursSlot() }.toTypedArray())
            )
        }

    }

}
