package com.melriro.telematics.trypermile.ui.trips

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melriro.telematics.trypermile.AppDriver.interceptHttp
import com.melriro.telematics.trypermile.AppDriver.openTab
import com.melriro.telematics.trypermile.AppDriver.login
import com.melriro.telematics.trypermile.AppDriver.next
import com.melriro.telematics.trypermile.AppDriver.pullToRefresh
import com.melriro.telematics.trypermile.AppDriver.settle
import com.melriro.telematics.trypermile.AppDriver.texts
import com.melriro.telematics.trypermile.AppDriver.waitUntil
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.http.model.response.TripIds
import com.melriro.telematics.trypermile.ui.main.MainActivity
import com.melriro.telematics.trypermile.ui.trips.detail.TripDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class TripsTest {

    private val monday: LocalDate = LocalDate.now().with(DayOfWeek.MONDAY)

    @Test
    fun tripsShowTheWeekOfTheLastTripDayMoveByWeekRefreshAndOpenTheDetail() {
        var screen = tripsTab(login("anna", "anna2024").get())
        waitUntil("anna's last week with trips") { week(screen) == weekText(7) && rows(screen).size == 4 }
        // anna's trips of that week, newest first: day (from this Monday), start, score and rate per mile
        val expected = listOf(Triple(-2, "02:10 AM", 75), Triple(-3, "09:50 PM", 85), Triple(-5, "01:15 PM", 75), Triple(-6, "08:00 AM", 100))
        rows(screen).zip(expected).forEach { (row, trip) ->
            assertEquals(date(trip.first), row.text(R.id.dateTextView))
            assertEquals(trip.second, row.text(R.id.timeStartText))
            assertEquals("${trip.third}", row.text(R.id.progressValueText))
            val miles = row.text(R.id.distanceText).removeSuffix(" miles").toDouble()
            val cost = row.text(R.id.priceText).removePrefix("$ ").toDouble()
            assertEquals(miles * if (trip.third >= 80) 0.06 else 0.08, cost, 0.011)
        }
        // the commute of the last row, geocoded: its start and end come from the stand-in's addresses
        waitUntil("the addresses") { rows(screen)[3].text(R.id.tripEndAddress).endsWith(", 30.267N 97.743W") }
        assertTrue(rows(screen)[3].text(R.id.tripStartAddress).matches(Regex("Trip Start: \\d+ .+, 30\\.352N 97\\.751W")))

        arrow(screen, "Previous week").performClick()
        waitUntil("the week before") { week(screen) == weekText(14) && rows(screen).size == 3 }
        assertEquals(listOf(date(-10), date(-11), date(-13)), rows(screen).map { it.text(R.id.dateTextView) })

        // back to a week already loaded: the cached list is there at once, with no request
        arrow(screen, "Next week").performClick()
        assertEquals(4, screen.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        assertFalse(screen.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing)

        // this week has no trips yet, and the week after has not started: next is dimmed and refused
        arrow(screen, "Next week").performClick()
        waitUntil("the empty week") { week(screen) == weekText(0) && texts(screen).contains("No trips in this week") }
        val nextIcon = arrow(screen, "Next week")
        assertFalse(nextIcon.isEnabled)
        assertEquals(0.3f, nextIcon.alpha)
        nextIcon.performClick()
        settle()
        assertEquals(weekText(0), week(screen))
        assertTrue(rows(screen).isEmpty())

        // pull to refresh: only the answer of the reload it asks for stops the spinner
        arrow(screen, "Previous week").performClick()
        waitUntil("the last week again") { rows(screen).size == 4 }
        pullToRefresh(screen.findViewById(R.id.swipeRefresh))
        assertEquals(4, rows(screen).size)

        rows(screen)[1].performClick()
        val detail = next(TripDetailActivity::class.java).get()
        assertEquals("70010", (detail.intent.getSerializableExtra("tripIds") as TripIds).tripId)
        waitUntil("the detail") { detail.findViewById<TextView>(R.id.tripTitle).text == "Trip ${date(-3)}" }
        settle()

        // marco's last trip was on a Sunday: his trips tab opens on the week that holds that Sunday
        screen = tripsTab(login("marco", "marco2024").get())
        waitUntil("marco's last week with trips") { week(screen) == weekText(7) && rows(screen).size == 3 }
        assertEquals(listOf(date(-1), date(-4), date(-6)), rows(screen).map { it.text(R.id.dateTextView) })
        settle()
    }

    @Test
    fun weeksLoadOnADeviceWithItsOwnDigitsAndALateAnswerKeepsToItsWeek() {
        val default = Locale.getDefault()
        // Marathi writes dates with Devanagari digits; the dates sent must still be ISO ones.
        Locale.setDefault(Locale.forLanguageTag("mr-IN"))
        try {
            val screen = tripsTab(login("anna", "anna2024").get())
            waitUntil("anna's last week with trips") { week(screen) == weekText(7) && rows(screen).size == 4 }

            // The answer for the week before comes only after the user has gone one more week back.
            val late = CompletableDeferred<Unit>()
            val lateWeek = "${monday.minusDays(14)}T00:00:00"
            var lateAnswered = false
            interceptHttp { call, args, server ->
                val isLate = call == "getTripList" && args[1] == lateWeek
                if (isLate) late.await()
                server().also { lateAnswered = lateAnswered || isLate }
            }
            arrow(screen, "Previous week").performClick()
            arrow(screen, "Previous week").performClick()
            waitUntil("three weeks back") { !screen.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing }
            settle(200)
            val shown = rows(screen).map { it.text(R.id.dateTextView) }
            assertEquals(4, shown.size)
            late.complete(Unit)
            waitUntil("the late answer") { lateAnswered }
            settle()
            assertEquals(weekText(21), week(screen))
            assertEquals(shown, rows(screen).map { it.text(R.id.dateTextView) })
        } finally {
            HttpService.logOut()
            Locale.setDefault(default)
        }
    }

    /** Taps the trips tab and returns the view of the trips screen it shows. */
    private fun tripsTab(main: MainActivity): View {
        return openTab<TripsFragment>(main, R.id.nav_trips).requireView()
    }

    private fun arrow(screen: View, description: String): View =
        ArrayList<View>().also { screen.findViewsWithText(it, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single()

    private fun week(screen: View) = screen.findViewById<TextView>(R.id.calendarText).text.toString()

    private fun rows(screen: View): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun date(daysFromMonday: Int): String =
        monday.plusDays(daysFromMonday.toLong()).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))

    /** What the week line shows for the week that starts [daysBefore] days before this Monday. */
    private fun weekText(daysBefore: Long): String {
        val start = monday.minusDays(daysBefore)
        fun day(d: LocalDate) = d.dayOfMonth.let {
            val suffix = if (it in 11..13) "th" else when (it % 10) { 1 -> "st"; 2 -> "nd"; 3 -> "rd"; else -> "th" }
            "${d.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH))}, $it$suffix ${d.format(DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH))}"
        }
        return "${day(start)} - ${day(start.plusDays(6))}, ${start.plusDays(6).year}"
    }
}
