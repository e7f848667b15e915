package com.melriro.telematics.trypermile

/**
 * Day of month (1-31) with its English ordinal suffix; index 0 is unused.
 */
val ORDINAL_SUFFIXES = Array(32) { day ->
    when {
        day == 0 -> ""
        day in 11..13 -> "${day}th"
        day % 10 == 1 -> "${day}st"
        day % 10 == 2 -> "${day}nd"
        day % 10 == 3 -> "${day}rd"
        else -> "${day}th"
    }
}
