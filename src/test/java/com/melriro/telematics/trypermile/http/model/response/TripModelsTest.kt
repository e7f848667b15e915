/*
 * Parses trip JSON with a plain Gson and checks the values the models derive: miles and trip cost
 * as two-decimal strings, calendars parsed from the two date patterns the server uses, event icons
 * and labels, and positions turned into snap-to-road points. A missing distance gives "--" for
 * both miles and cost, and a date in the wrong pattern gives a null calendar.
 */
package com.melriro.telematics.trypermile.http.model.response

import com.google.gson.Gson
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.model.request.TripPosition
import com.melriro.telematics.trypermile.http.model.request.toTripPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar

/** The trip models as Gson reads them from the server's JSON, the way the app's Retrofit does. */
class TripModelsTest {

    private val gson = Gson()

    /**
     * Calendar counts months from 0, so 1 is added to compare against ordinary month numbers.
     */
    private fun Calendar.fields() = listOf(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH), get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE), get(Calendar.SECOND))

    @Test
    fun tripsReadDistanceCostAndDatesInTheirOwnPatterns() {
        val trip = gson.fromJson("""{"tripId":"7","dateFrom":"2024-05-31T21:50:00","dateTo":"2024-05-31T22:08:00",
            "meters":"16093.44","mileCost":"0,08"}""", TripResponse.Trip::class.java)
        // 16093.44 m at 1609.344 m per mile gives 10 miles, and the comma rate "0,08" read as 0.08
        // gives 10 × 0.08 = 0.80.
        assertEquals("10.00" to "0.80", trip.miles to trip.costTrip)
        assertEquals(listOf(2024, 5, 31, 21, 50, 0), trip.dateFromCalendar!!.fields())
        // The list pattern keeps minutes exactly: end minus start is 18 minutes.
        assertEquals(18 * 60_000L, trip.dateToCalendar!!.timeInMillis - trip.dateFromCalendar!!.timeInMillis)
        // idsModel keeps the raw id and date strings, not the parsed calendars.
        assertEquals(TripIds("7", "2024-05-31T21:50:00", "2024-05-31T22:08:00"), trip.idsModel)

        // grouped thousands with a decimal comma, no rate (free), a date in the detail's pattern (none)
        val other = gson.fromJson("""{"tripId":"8","dateFrom":"20240531 21:50:00","dateTo":"","meters":"1.609.344,0"}""", TripResponse.Trip::class.java)
        // "1.609.344,0" reads as 1609344 m, which is 1000 miles, printed with a grouping comma;
        // with no rate the cost is 0.00. The space-separated date does not match the list pattern,
        // so the calendar is null.
        assertEquals("1,000.00" to "0.00", other.miles to other.costTrip)
        assertNull(other.dateFromCalendar)
        val unknown = gson.fromJson("""{"tripId":"9","dateFrom":"","dateTo":"","mileCost":"0.08"}""", TripResponse.Trip::class.java)
        // Without meters both values are "--", even when a rate is given.
        assertEquals("--" to "--", unknown.miles to unknown.costTrip)

        val detail = gson.fromJson("""{"guid_trip":"7","date_from":"20240531 21:50:00","date_to":"20240531 22:08:00",
            "trip_info":{"meters":"3218.688","mile_cost":"0.06","score":"85"},
            "positions":[{"latitude":"30,35","longitude":"-97,75","speed":"30"},{"latitude":"north","longitude":"-97.7"},
                {"latitude":"30.36","longitude":"-97.76"}],
            "events":[{"e_mark":"Hard Brake","e_intensity":"L","date_from":"2024-05-31T21:55:30"}]}""", TripDetail::class.java)
        // 3218.688 m is 2 miles, and 2 × 0.06 gives 0.12.
        assertEquals("2.00" to "0.12", detail.tripInfo!!.miles to detail.tripInfo!!.costTrip)
        assertEquals(listOf(2024, 5, 31, 21, 50, 0), detail.dateFromCalendar!!.fields())
        assertEquals(listOf(2024, 5, 31, 22, 8, 0), detail.dateToCalendar!!.fields())
        // Event dates use the list's T pattern, even inside a detail whose own dates use the space
        // pattern.
        assertEquals(listOf(2024, 5, 31, 21, 55, 30), detail.events!!.single().dateFromCalendar!!.fields())
        // what goes to snap to road: readable points only, in order, a missing speed as ""
        assertEquals(listOf(TripPosition("30.35", "-97.75", "30"), TripPosition("30.36", "-97.76", "")), detail.positions!!.toTripPosition())
        val noDistance = gson.fromJson("""{"trip_info":{"mile_cost":"0.06"}}""", TripDetail::class.java).tripInfo!!
        assertEquals("--" to "--", noDistance.miles to noDistance.costTrip)
    }

    @Test
    fun eventIconAndLabelFollowTheMarkAndTheIntensity() {
        // Marks match across case and underscores ("HARD_BRAKE" is braking). Only an upper-case H,
        // M or L picks an icon, except night driving, whose marker ignores intensity. Cornering
        // has no icon, and a null mark gives neither an icon nor a name.
        val events = listOf("Hard Brake" to "H", "HARD_BRAKE" to "L", "Acceleration" to "M", "Speeding" to "H",
            "Night Driving" to "X", "Speeding" to "h", "Cornering" to "H", null to "H")
            .map { (mark, intensity) -> TripDetail.Event(null, null, null, null, null, mark, intensity, null, null) }
        assertEquals(listOf(R.drawable.icon_braking_hight, R.drawable.icon_braking_low, R.drawable.icon_acceleration_medium,
            R.drawable.icon_speeding_hight, R.drawable.ic_marker_night, null, null, null), events.map { it.iconRes })
        assertEquals(listOf("Hard Braking", "Hard Braking", "Acceleration", "Speeding", "Night Driving", "Speeding", "Cornering", "--"),
            events.map { it.nameLabel })
    }
}
