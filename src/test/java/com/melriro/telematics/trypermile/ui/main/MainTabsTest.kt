/*
 * Checks bottom-navigation tabs in MainActivity: each tab has its own NavHostFragment and only the
 * selected one is attached. The dashboard links switch tabs, and each tab keeps its own back stack
 * across tab switches and a recreation. tap clicks a menu item and settles. shown asserts the
 * selected item, that exactly one host is attached, and that its graph id equals the item id, then
 * returns the screen on top of that host. Back steps within the shown tab first, then returns to
 * the first tab, and finishes the activity only from there.
 */
package com.melriro.telematics.trypermile.ui.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melriro.telematics.trypermile.AppDriver.login
import com.melriro.telematics.trypermile.AppDriver.settle
import com.melriro.telematics.trypermile.AppDriver.texts
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.ui.dashboard.DashboardFragment
import com.melriro.telematics.trypermile.ui.health.HealthFragment
import com.melriro.telematics.trypermile.ui.settings.SettingsFragment
import com.melriro.telematics.trypermile.ui.trends.TrendsFragment
import com.melriro.telematics.trypermile.ui.trips.TripsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @Test
    fun eachTabOpensItsScreenAndTheDashboardLinksSwitchTab() {
        val main = login("marco", "marco2024").get()
        // The dashboard instance is kept to show later that the same fragment returns.
        val dashboard = shown(main, R.id.nav_dashboard) as DashboardFragment

        tap(main, R.id.nav_trips)
        val trips = shown(main, R.id.nav_trips) as TripsFragment
        assertTrue(texts(trips.requireView()).contains("Trips of the week"))
        tap(main, R.id.nav_health)
        assertTrue(texts((shown(main, R.id.nav_health) as HealthFragment).requireView()).contains("Vehicle VIN"))
        tap(main, R.id.nav_trends)
        assertTrue(texts((shown(main, R.id.nav_trends) as TrendsFragment).requireView()).contains("Analytics"))
        tap(main, R.id.nav_settings)
        val settings = shown(main, R.id.nav_settings) as SettingsFragment
        assertTrue(texts(settings.requireView()).contains("Contacts for notifications"))
        // A second tap on the shown tab keeps it as it is.
        tap(main, R.id.nav_settings)
        assertSame(settings, shown(main, R.id.nav_settings))
        // One back stack entry in the activity's manager while a tab other than the first is
        // shown.
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)

        // Back on the dashboard: the same screen, alone in the container, its view made again with its totals.
        tap(main, R.id.nav_dashboard)
        assertSame(dashboard, shown(main, R.id.nav_dashboard))
        // Back on the first tab, that entry is gone.
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
        // The view is made again, so the totals are read through the fragment's current binding.
        assertEquals(listOf("Trips", "6"), texts(dashboard.binding.totals.list).take(2))

        // "See trends" switches to the trends tab, and Back returns to the dashboard.
        dashboard.binding.totals.bottomText.performClick()
        settle(300)
        shown(main, R.id.nav_trends)
        main.onBackPressedDispatcher.onBackPressed()
        settle(300)
        assertSame(dashboard, shown(main, R.id.nav_dashboard))
        dashboard.binding.latestTrip.bottomText.performClick()
        settle(300)
        // The latest-trips link selects the trips tab and shows the same TripsFragment as before.
        assertSame(trips, shown(main, R.id.nav_trips))
    }

    @Test
    fun eachTabKeepsItsOwnBackStackAndBackReturnsToTheFirstTab() {
        val controller = login("anna", "anna2024")
        val main = controller.get()
        tap(main, R.id.nav_trips)
        // A second screen on the trips tab's own back stack.
        val tripsNav = host(main).navController
        // Navigating to the start destination again pushes a second trips screen onto that tab's
        // own stack.
        tripsNav.navigate(R.id.tripsFragment)
        settle(300)
        val second = shown(main, R.id.nav_trips)

        tap(main, R.id.nav_health)
        shown(main, R.id.nav_health)
        tap(main, R.id.nav_trips)
        // Switching away and back keeps the second screen on top.
        assertSame(second, shown(main, R.id.nav_trips))
        // Back goes first to the shown tab, which steps back within its own stack.
        main.onBackPressedDispatcher.onBackPressed()
        settle(300)
        assertTrue(shown(main, R.id.nav_trips) !== second)
        // Back popped the second screen, leaving the tab's host with an empty back stack.
        assertEquals(0, host(main).childFragmentManager.backStackEntryCount)

        // The selected tab outlives a recreation, and Back from another tab's start selects the first tab.
        controller.recreate()
        val again = controller.get()
        shown(again, R.id.nav_trips)
        // Back from another tab's start selects the dashboard without finishing; a second Back on
        // the dashboard finishes.
        again.onBackPressedDispatcher.onBackPressed()
        settle(300)
        shown(again, R.id.nav_dashboard)
        assertFalse(again.isFinishing)
        again.onBackPressedDispatcher.onBackPressed()
        assertTrue(again.isFinishing)
    }

    private fun tap(main: MainActivity, itemId: Int) {
        // The menu item's view is clicked as a user would tap it; settle lets the fragment
        // transaction run.
        main.findViewById<BottomNavigationView>(R.id.bottomNav).findViewById<View>(itemId).performClick()
        settle(300)
    }

    private fun host(main: MainActivity) = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment

    /**
     * Checks that [itemId] is the selected tab and its NavHostFragment, the primary one, is the only
     * one attached; returns the screen that it shows.
     */
    private fun shown(main: MainActivity, itemId: Int): Fragment {
        assertEquals(itemId, main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId)
        val attached = main.supportFragmentManager.fragments.filter { !it.isDetached }
        // All other tab hosts must be detached, so only this host is attached.
        assertEquals(listOf(host(main)), attached)
        // Each tab's graph id equals its menu item id.
        assertEquals(itemId, host(main).navController.graph.id)
        // Falls back to the single child fragment when the host has no primary fragment.
        return host(main).childFragmentManager.primaryNavigationFragment ?: host(main).childFragmentManager.fragments.single()
    }
}
