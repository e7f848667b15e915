/*
 * Opens a trip from the trips list and checks its detail screen against the list row: header
 * values, the weather line, a map marker for each route end and each event, and the dialogs that
 * markers and event rows open. The activity is then recreated while the detail request is held
 * back, to show the markers return before the new answer arrives. Next, an event-free trip and an
 * unknown trip id are opened. A second test only opens the maps screen and checks its map fragment
 * and collapsed bottom sheet.
 */
package com.melriro.telematics.trypermile.ui.trips.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melriro.telematics.trypermile.AppDriver
import com.melriro.telematics.trypermile.AppDriver.openTab
import com.melriro.telematics.trypermile.AppDriver.dialogTexts
import com.melriro.telematics.trypermile.AppDriver.interceptHttp
import com.melriro.telematics.trypermile.AppDriver.login
import com.melriro.telematics.trypermile.AppDriver.next
import com.melriro.telematics.trypermile.AppDriver.settle
import com.melriro.telematics.trypermile.AppDriver.texts
import com.melriro.telematics.trypermile.AppDriver.waitUntil
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.HttpService
import com.melriro.telematics.trypermile.http.model.response.TripIds
import com.melriro.telematics.trypermile.ui.maps.MapsActivity
import com.melriro.telematics.trypermile.ui.trips.TripsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CompletableDeferred

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class TripDetailTest {

    /**
     * The trip dates below count back from this week's Monday, so the expected strings follow the
     * day the test runs.
     */
    private val monday: LocalDate = LocalDate.now().with(DayOfWeek.MONDAY)

    @Test
    fun detailShowsTheTripOnItsMapAndOpensEventsWithTheWeather() {
        val main = login("anna", "anna2024").get()
        val trips = openTab<TripsFragment>(main, R.id.nav_trips).requireView().findViewById<RecyclerView>(R.id.list)
        waitUntil("anna's trips") { trips.childCount == 4 }
        // Miles and cost are read from the list row, so the detail is checked against the same
        // figures whatever the server computed.
        val tripMiles = trips.getChildAt(1).findViewById<TextView>(R.id.distanceText).text.toString()
        val tripCost = trips.getChildAt(1).findViewById<TextView>(R.id.priceText).text.toString().removePrefix("$ ")

        // 70010: the airport route driven back at 21:50 for 18 minutes, with three low events
        trips.getChildAt(1).performClick()
        // The controller is kept so the same activity can later be recreated, as if the screen
        // were turned.
        val turning = next(TripDetailActivity::class.java)
        var detail = turning.get()
        val temperature = detail.findViewById<TextView>(R.id.tempTitle)
        // The weather, the geocoded end address and the markers arrive separately, and all three
        // must be present before any assertion.
        waitUntil("the trip, its weather and its addresses") {
            temperature.text.isNotEmpty() && detail.text(R.id.endAddressTitle).endsWith(", 30.352N 97.751W") && markers(detail).size == 5
        }
        assertEquals("Trip ${monday.minusDays(3).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))}", detail.text(R.id.tripTitle))
        assertEquals("09:50 PM", detail.text(R.id.startDateTitle))
        assertEquals("10:08 PM", detail.text(R.id.endDateTitle))
        // 09:50 PM to 10:08 PM is 18 minutes.
        assertEquals("18 mins", detail.text(R.id.durationText))
        assertEquals(tripMiles, detail.text(R.id.distanceText))
        // The detail puts the dollar sign after the cost and the list puts it before, so only the
        // number is shared.
        assertEquals("$tripCost $", detail.text(R.id.priceText))
        assertEquals("85", detail.text(R.id.progressValueText))
        assertTrue(detail.text(R.id.startAddressTitle).matches(Regex("\\d+ .+, 30\\.19\\dN 97\\.666W")))
        assertTrue(temperature.text.matches(Regex("-?\\d+°F \\(-?\\d+°C\\)")))
        assertNotNull(detail.findViewById<ImageView>(R.id.weatherIcon).drawable)

        // the route ends, then one marker for each event of the list
        assertEquals(listOf("lat/lng: (30.1975,-97.6664)", "lat/lng: (30.3521,-97.7512)"), markers(detail).take(2).map { it.contentDescription })
        // The five markers are two route ends plus one per event row, so marker 4 is the third
        // row, Speeding.
        val events = detail.findViewById<RecyclerView>(R.id.list)
        assertEquals(listOf("Night Driving", "Hard Braking", "Speeding"), rowTexts(events, R.id.titleText))
        assertEquals(listOf("Driving after 9 pm", "45 to 30 mph", "64 mph in a 60 zone"), rowTexts(events, R.id.speedText))

        events.getChildAt(1).performClick()
        waitUntil("the braking dialog") { dialogTexts().contains("Hard Braking") }
        assertTrue(dialogTexts().containsAll(listOf("Description:  45 to 30 mph", "Duration:  2 sec")))
        // An event dialog's weather line ends with the same temperature text as the screen header.
        assertTrue(dialogTexts().any { it.endsWith(" - ${temperature.text}") })
        AppDriver.latestDialog()!!.findViewById<View>(R.id.iconClose).performClick()

        markers(detail)[4].performClick()
        waitUntil("the speeding dialog") { dialogTexts().contains("Speeding") }
        assertTrue(dialogTexts().contains("Description:  64 mph in a 60 zone"))
        assertTrue(dialogTexts().any { it.endsWith(" - ${temperature.text}") })
        AppDriver.latestDialog()!!.findViewById<View>(R.id.iconClose).performClick()

        // the start marker: no description nor duration for it
        markers(detail)[0].performClick()
        waitUntil("the start dialog") { dialogTexts().contains("Trip start") }
        // The start dialog writes the date as dd/MM/yyyy, unlike the title's MM/dd/yyyy.
        assertTrue(dialogTexts().contains("${monday.minusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))} 09:50 PM"))
        assertFalse(dialogTexts().any { it.startsWith("Description:") || it.startsWith("Duration:") })
        AppDriver.latestDialog()!!.findViewById<View>(R.id.iconClose).performClick()

        // turned, the screen draws the route and events it already has as soon as its new map is
        // ready, while it asks for the trip again
        val asked = CompletableDeferred<Unit>()
        // Only the detail request waits on asked; any other call goes straight to the server.
        interceptHttp { call, _, server ->
            if (call == "getTripDetail") asked.await()
            server()
        }
        try {
            detail = turning.recreate().get()
            settle(200)
            // Five markers while the request is still held show they come from what the screen
            // already had, not from a new answer.
            assertEquals(5, markers(detail).size)
        } finally {
            // Completing the deferred in finally releases the held request even if the marker
            // check throws.
            asked.complete(Unit)
            HttpService.logOut()
        }
        settle()
        detail.findViewById<View>(R.id.closeIcon).performClick()
        assertTrue(detail.isFinishing)

        // 70008, a commute with no events: only the two ends on the map, no rows
        trips.getChildAt(3).performClick()
        detail = next(TripDetailActivity::class.java).get()
        // A score of 100 and two markers identify the event-free trip; settle lets any late marker
        // arrive before the count is checked again.
        waitUntil("the event-free trip") { detail.text(R.id.progressValueText) == "100" && markers(detail).size == 2 }
        settle()
        assertEquals(2, markers(detail).size)
        assertEquals(0, detail.findViewById<RecyclerView>(R.id.list).childCount)

        // a trip the server does not know leaves the screen empty, and it still closes
        detail = Robolectric.buildActivity(TripDetailActivity::class.java,
            TripDetailActivity.getIntent(AppDriver.app, TripIds("79999", "2024-01-01T00:00:00", "2024-01-01T01:00:00"))).setup().get()
        settle(1500)
        assertEquals("", detail.text(R.id.tripTitle))
        assertTrue(markers(detail).isEmpty())
        detail.findViewById<View>(R.id.closeIcon).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun mapsScreenOpensWithItsMapAndBottomSheet() {
        val maps = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        settle(200)
        val map = maps.supportFragmentManager.findFragmentById(R.id.map)
        // The map must be a SupportMapFragment whose view is actually shown, not merely attached.
        assertTrue(map is SupportMapFragment && map.requireView().isShown)
        val sheet = maps.findViewById<View>(R.id.standardBottomSheet)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(sheet).state)
        assertTrue(texts(sheet).contains("Trip 03/12/2021"))
    }

    private fun TripDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The markers that the map stand-in shows, in the order they were added. */
    private fun markers(detail: TripDetailActivity): List<View> {
        val map = detail.supportFragmentManager.findFragmentById(R.id.map)!!.requireView() as ViewGroup
        return (0 until map.childCount).map { map.getChildAt(it) }
    }

    private fun rowTexts(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
}
