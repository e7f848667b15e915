/*
 * Checks the dashboard tab for a DSC account and a PPM account through the AppDriver helpers. It
 * covers the totals rows, the cost and miles cards, the three latest trips with geocoded
 * addresses, the notification card and the package purchase. It also checks that closing the
 * screen unregisters its geocoder listener. dashboard() finds the fragment inside the primary
 * navigation host and waits until totals, three trips and the refresh have finished. pullToRefresh
 * reloads and then waits the same way, so every assertion reads loaded views. A last test calls
 * DashboardViewModel.getListTotals directly, with no views.
 */
package com.melriro.telematics.trypermile.ui.dashboard

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melriro.telematics.trypermile.AppDriver
import com.melriro.telematics.trypermile.AppDriver.dialogTexts
import com.melriro.telematics.trypermile.AppDriver.login
import com.melriro.telematics.trypermile.AppDriver.settle
import com.melriro.telematics.trypermile.AppDriver.texts
import com.melriro.telematics.trypermile.AppDriver.waitUntil
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.model.response.DashboardResponse
import com.melriro.telematics.trypermile.http.model.response.DashboardType
import com.melriro.telematics.trypermile.http.model.response.TripIds
import com.melriro.telematics.trypermile.manager.maps.GeocodeManager
import com.melriro.telematics.trypermile.ui.main.MainActivity
import com.melriro.telematics.trypermile.ui.trips.detail.TripDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @Test
    fun dashboardShowsTotalsCardsLatestTripsAndNotificationForPpmAndDsc() {
        val dsc = dashboard(login("marco", "marco2024").get())
        // The notification card appears after the totals, so it gets its own wait before any of
        // its text is read.
        waitUntil("the notification") { dsc.binding.cardViewLimit.isShown }
        dsc.binding.apply {
            // texts flattens the totals card. For DSC, three cost-per-mile tier values follow the
            // "Cost per mile" heading.
            assertEquals(listOf("Driving totals", "Trips", "6", "Time", "01h 17m", "Miles", "38.36 mi",
                "Average cost per mile", "$ 0.06", "Total cost", "$2.30", "Cost per mile", "Based on your driving score",
                "$0.06", "$0.08", "$0.10", "See trends"), texts(totals.root))
            assertTrue(cardHeaderBehavior.root.isShown)
            assertFalse(cardHeaderMiles.root.isShown || cardHeaderEmpty.root.isShown || purchased.root.isShown || packages.root.isShown)
            // average carrier 3.84 - paid 2.30, all of the 1.54 that the lowest rate could save
            assertEquals("$1.54", cardHeaderBehavior.valueText.text.toString())
            // The whole possible saving has been made, so the progress bar is full.
            assertEquals(100, cardHeaderBehavior.progressBar.progress)
            assertEquals("$0.00 more to save compared with the average carrier", cardHeaderBehavior.subTitleText.text.toString())
            assertEquals("Your weekly cost went over $3.", textViewNotification.text.toString())
        }

        // Reflection gives the geocoder's listener list. The size taken here is compared at the
        // end with the size of the same reference.
        val listeners = GeocodeManager::class.java.getDeclaredField("mMapsCallsFinishedListeners")
            .apply { isAccessible = true }.get(GeocodeManager) as List<*>
        val before = listeners.size
        // The controller is kept so that the activity can be taken through pause, stop and destroy
        // at the end.
        val controller = login("anna", "anna2024")
        val main = controller.get()
        val ppm = dashboard(main)
        ppm.binding.apply {
            assertEquals(listOf("Driving totals", "Trips", "11", "Time", "04h 27m", "Miles", "92.59 mi",
                "Average cost per mile", "$ 0.07", "Total cost", "$6.68", "See trends"), texts(totals.root))
            assertTrue(cardHeaderMiles.root.isShown && purchased.root.isShown && packages.root.isShown)
            assertFalse(cardHeaderBehavior.root.isShown || cardHeaderEmpty.root.isShown)
            assertEquals("$2.58", cardHeaderMiles.progressValue.text.toString())
            // Used miles are all miles driven; their cost is their share of the purchased miles' cost.
            val (boughtMiles, boughtCost) = milesAndCost(purchased.purchaseMiles.text)
            val (usedMiles, usedCost) = milesAndCost(purchased.usedMiles.text)
            // The used share of the purchased miles; for example, 92.59 used of 100 bought gives
            // 0.9259 and a progress of 92.
            val share = 92.59 / boughtMiles
            assertEquals(92.59, usedMiles, 0.0)
            // The 0.006 tolerance allows for the cost being shown rounded to cents.
            assertEquals(share * boughtCost, usedCost, 0.006)
            assertEquals((share * 100).toInt(), purchased.progressBar.progress)

            // the three latest trips, newest first, each with both addresses once geocoded
            waitUntil("the addresses") { texts(latestTrip.list).none { it.endsWith(": --") } }
            val rows = (0 until latestTrip.list.childCount).map { texts(latestTrip.list.getChildAt(it)) }
            assertEquals(listOf("75", "85", "75"), rows.map { it[0] })
            assertEquals(listOf("12.16 miles", "12.16 miles", "10.07 miles"), rows.map { it[2] })
            assertEquals(listOf("$ 0.97", "$ 0.73", "$ 0.81"), rows.map { it[3] })
            assertTrue(rows.all { it[5].matches(Regex("Trip Start: \\d+ .+, [\\d.]+N [\\d.]+W")) && it[7].startsWith("Trip End: ") })
            // Newest first means that the end of the newest trip is the start of the one before
            // it.
            assertEquals(rows[0][7].removePrefix("Trip End: "), rows[1][5].removePrefix("Trip Start: "))

            latestTrip.list.getChildAt(1).performClick()
            // Robolectric's shadow application records started activities instead of launching
            // them; the click started TripDetailActivity with trip "70010".
            val intent = shadowOf(AppDriver.app).nextStartedActivity
            assertEquals(TripDetailActivity::class.java.name, intent.component!!.className)
            assertEquals("70010", (intent.getSerializableExtra("tripIds") as TripIds).tripId)

            // The card shows the newest unread notification; its close button marks it read and shows the next one.
            settle()
            val unread = listOf("Battery check: your car battery is fine.", "You have used over 100 miles of your package.")
            // Either unread notification is accepted as the one shown, and its index selects which
            // one must follow after closing.
            val shown = unread.indexOf(textViewNotification.text.toString())
            assertTrue(cardViewLimit.isShown && shown >= 0)
            closeNotification.performClick()
            val next = unread.getOrNull(shown + 1)
            // When the last unread one is closed, next is null; the text falls back to "--" and
            // the card hides.
            waitUntil("the next notification") { textViewNotification.text.toString() == (next ?: "--") }
            assertEquals(next != null, cardViewLimit.isShown)
            pullToRefresh(main)
            // After a reload the same text stays, so closing a notification is not undone by the
            // refresh.
            assertEquals(next ?: "--", textViewNotification.text.toString())
        }

        // closing the screen lets go of its view model: the geocoder no longer holds it
        controller.pause().stop().destroy()
        // After destroy, the listener count is back to its value before this login.
        assertEquals(before, listeners.size)
    }

    @Test
    fun buyingAPackageAsksFirstThenShowsSuccessAndTheNewMilesAfterReload() {
        val main = login("anna", "anna2024").get()
        val screen = dashboard(main)
        val packages = screen.binding.packages.list
        // Three packages, each shown as price, miles and "Buy".
        assertEquals(listOf("$9.00", "100", "Buy", "$20.00", "250", "Buy", "$37.50", "500", "Buy"), texts(packages))
        val purchased = screen.binding.purchased.purchaseMiles
        val before = purchased.text.toString()

        // Cancel on the confirmation buys nothing.
        packages.getChildAt(0).findViewById<View>(R.id.buyText).performClick()
        assertEquals(listOf("Wait", "Do you want to buy this package of miles?", "Cancel", "OK"), dialogTexts())
        (AppDriver.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Cancelling and then reloading leaves the purchased line unchanged.
        pullToRefresh(main)
        assertEquals(before, purchased.text.toString())

        packages.getChildAt(0).findViewById<View>(R.id.buyText).performClick()
        (AppDriver.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The purchase finishes asynchronously, so the test waits for the success dialog before
        // confirming it.
        waitUntil("the success dialog") { dialogTexts() == listOf("Perfect", "The package was purchased.", "OK") }
        (AppDriver.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        pullToRefresh(main)
        val (miles, cost) = milesAndCost(before)
        // The first package adds 100 miles and $9.00 to the purchased line.
        assertEquals(miles + 100 to cost + 9.0, milesAndCost(purchased.text))
        // Progress is recomputed over the larger total; for example, 92.59 used of 200 miles gives
        // 46.
        assertEquals((92.59 * 100 / (miles + 100)).toInt(), screen.binding.purchased.progressBar.progress)
    }

    @Test
    fun totalsRowsFollowTheUserTypeAndFormatTimeAndCostPerMile() {
        val model = DashboardViewModel()
        // Each totals row is a Triple whose third element is its value, or a TripleCostMiles whose
        // text is the value; rows maps both to one string.
        fun rows(duration: String?, distance: String?, cost: String?, type: DashboardType?) = model.getListTotals(
            DashboardResponse(null, null, null, null, null,
                DashboardResponse.Summary(null, cost, null, null, null, distance, "3", duration)), type
        ).map { (it as? Triple<*, *, *>)?.third ?: (it as DashboardViewModel.TripleCostMiles).text }

        // 3725 s shows hours and minutes, leftover seconds dropped; under an hour only minutes.
        // 16093.44 m are 10 miles, so $4.00 costs 0.40 a mile.
        assertEquals(listOf("3", "01h 02m", "10.00 mi", "$ 0.40", "$4.00", "Cost per mile"),
            rows("3725", "16093.44", "4", DashboardType.DSC))
        // "4.00" is read as "4". For PPM the "Cost per mile" row is dropped, and 125 s shows as
        // "02m".
        assertEquals(listOf("3", "02m", "10.00 mi", "$ 0.40", "$4.00"), rows("125", "16093.44", "4.00", DashboardType.PPM))
        // Missing values: no time, no distance and so a zero cost per mile.
        assertEquals(listOf("3", "--", "-- mi", "$ 0.00", "$--"), rows(null, null, null, null))
        // 59 s rounds down to "00m", and a distance of 0 gives a cost per mile of 0.00 rather than
        // a division by zero.
        assertEquals(listOf("3", "00m", "0.00 mi", "$ 0.00", "$1.00"), rows("59", "0", "1", null))
        // A response with no summary gives no rows at all.
        assertTrue(model.getListTotals(DashboardResponse(null, null, null, null, null, null), DashboardType.DSC).isEmpty())
    }

    /** The miles and the cost of a purchased or used line, such as "1,250.00 miles - cost $ 95.50". */
    private fun milesAndCost(line: CharSequence): Pair<Double, Double> {
        // !! makes the test fail on a line that does not match the format.
        val (miles, cost) = Regex("""^([\d,.]+) miles - cost \$ ([\d,.]+)$""").find(line)!!.destructured
        // Thousands separators are removed before parsing; "1,250.00" becomes 1250.0.
        return miles.replace(",", "").toDouble() to cost.replace(",", "").toDouble()
    }

    /** The dashboard of [main], once its totals, trips and packages have loaded. */
    private fun dashboard(main: MainActivity): DashboardFragment {
        // The dashboard is the only child fragment of the tab host that is currently primary.
        val fragment = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .single() as DashboardFragment
        waitUntil("the dashboard") {
            fragment.binding.totals.list.childCount > 0 && fragment.binding.latestTrip.list.childCount == 3 &&
                !fragment.binding.swipeRefresh.isRefreshing
        }
        // Only accounts that show the packages card wait for its three rows; for DSC that card is
        // hidden.
        if (fragment.binding.packages.root.isShown) waitUntil("the packages") { fragment.binding.packages.list.childCount == 3 }
        return fragment
    }

    private fun pullToRefresh(main: MainActivity) = AppDriver.pullToRefresh(dashboard(main).binding.swipeRefresh)
}
