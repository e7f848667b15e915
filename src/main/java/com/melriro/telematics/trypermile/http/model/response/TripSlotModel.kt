/*
 * Turns per-weekday trip durations, grouped into four time-of-day slots, into seven bar-chart
 * entries. The array getter asks getArrayOfDay for each day index, which reads that day from every
 * slot through TripSlot.getByDay.
 */
package com.melriro.telematics.trypermile.http.model.response

import com.melriro.telematics.trypermile.utils.view.barchart.BarData2

data class TripSlotModel(
    val tripSlot_07_12: TripSlot?,
    val tripSlot_13_18: TripSlot?,
    val tripSlot_19_23: TripSlot?,
    val tripSlot_00_06: TripSlot?,
) {
    /**
     * Each bar pairs a day label with four values from getArrayOfDay, Monday at index 0 through
     * Sunday at 6, each mapped by getHoursSlot.
     */
    val array: Array<BarData2> get() {
        return arrayOf(
            BarData2("M", getArrayOfDay(0).map { it.getHoursSlot() }.toTypedArray()),
            BarData2("T", getArrayOfDay(1).map { it.getHoursSlot() }.toTypedArray()),
            BarData2("W", getArrayOfDay(2).map { it.getHoursSlot() }.toTypedArray()),
            BarData2("T", getArrayOfDay(3).map { it.getHoursSlot() }.toTypedArray()),
            BarData2("F", getArrayOfDay(4).map { it.getHoursSlot() }.toTypedArray()),
            BarData2("S ", getArrayOfDay(5).map { it.getHoursSlot() }.toTypedArray()),
            BarData2("S", getArrayOfDay(6).map { it.getHoursSlot() }.toTypedArray())
        )
    }

    /**
     * Values are always in the order 07-12, 13-18, 19-23, 00-06. A null slot leaves null in its
     * position, so the array stays four long; for example, day 2 reads durationWednesday from each
     * present slot.
     */
    fun getArrayOfDay(day: Int): Array<Float?> {
        return arrayOf(
            tripSlot_07_12?.getByDay(day),
            tripSlot_13_18?.getByDay(day),
            tripSlot_19_23?.getByDay(day),
            tripSlot_00_06?.getByDay(day),
        )
    }

    data class TripSlot(
        val durationMonday: Float?,
        val durationTuesday: Float?,
        val durationWednesday: Float?,
        val durationThursday: Float?,
        val durationFriday: Float?,
        val durationSaturday: Float?,
        val durationSunday: Float?
    ) {
        /**
         * Indices 0 to 6 map to Monday through Sunday; any other index throws
         * IllegalStateException.
         */
        fun getByDay(day: Int): Float? {
            return when (day) {
                0 -> durationMonday
                1 -> durationTuesday
                2 -> durationWednesday
                3 -> durationThursday
                4 -> durationFriday
                5 -> durationSaturday
                6 -> durationSunday
                else -> {
                    throw IllegalStateException("day not valid")
                }
            }
        }
    }
}
