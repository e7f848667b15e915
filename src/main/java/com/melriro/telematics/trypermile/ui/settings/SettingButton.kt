/*
 * Ties each of the four cost-setting rows to its layout id, its display name and a fixed index
 * from 0 to 3.
 */
package com.melriro.telematics.trypermile.ui.settings

import com.melriro.telematics.trypermile.R

enum class SettingButton(val value: Int) {
    TRIP_COST(R.id.tripLayout),
    DAILY_COST(R.id.dailyLayout),
    WEEKLY_COST(R.id.weeklyLayout),
    PROGRAM_COST(R.id.programLayout);

    companion object {
        /**
         * Built once from all constants, so getFromValue(R.id.weeklyLayout) gives WEEKLY_COST and
         * an unknown id gives null.
         */
        private val lookup = HashMap<Int, SettingButton>().also { lookup ->
            values().forEach {
                lookup.put(it.value, it)
            }
        }

        fun getFromValue(value: Int): SettingButton? = lookup[value]
    }

    val position: Int get() {
        // This is an exhaustive when, so a new constant fails to compile until it gets both a
        // position and a name.
        return when (this) {
            TRIP_COST -> 0
            DAILY_COST -> 1
            WEEKLY_COST -> 2
            PROGRAM_COST -> 3
        }
    }

    fun getName(): String {
        return when (this) {
            TRIP_COST -> "Trip"
            DAILY_COST -> "Daily"
            WEEKLY_COST -> "Weekly"
            PROGRAM_COST -> "Program"
        }
    }
}
