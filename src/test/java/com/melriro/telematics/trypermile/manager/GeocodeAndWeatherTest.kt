/*
 * Runs GeocodeManager and WeatherManager against live HTTPS answers and observes them only through
 * their listeners. The geocode test sets a default SSL socket factory that refuses every
 * connection, which forces failed passes. It then restores the real factory so the points resolve,
 * counting the passes each addList starts. The weather test checks which hourly slot and icon come
 * back for trips starting at several hours, and the null answer for a trip with no positions.
 * Listeners are removed in finally blocks because both managers are shared objects.
 */
package com.melriro.telematics.trypermile.manager

import com.google.android.libraries.maps.model.LatLng
import com.melriro.telematics.trypermile.AppDriver.settle
import com.melriro.telematics.trypermile.AppDriver.waitUntil
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.model.response.TripDetail
import com.melriro.telematics.trypermile.manager.maps.GeocodeManager
import com.melriro.telematics.trypermile.manager.maps.MapsCallsFinishedListener
import com.melriro.telematics.trypermile.manager.weather.Weather
import com.melriro.telematics.trypermile.manager.weather.WeatherFinishedListener
import com.melriro.telematics.trypermile.manager.weather.WeatherManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

/** The two Volley managers against the stand-in server (geocoding and past weather). */
@RunWith(RobolectricTestRunner::class)
class GeocodeAndWeatherTest {

    @Test
    fun geocodeRetriesAFailedPointForFourPassesThenOnlyWhenNewPointsCome() {
        // Each reported map is copied, so the list keeps what every pass held at the time it
        // finished.
        val passes = mutableListOf<Map<LatLng?, String?>>()
        val listener = object : MapsCallsFinishedListener {
            override fun onRequestFinished(map: Map<LatLng?, String?>) { passes.add(map.toMap()) }
        }
        val opera = LatLng(-33.8568, 151.2153)
        val bridge = LatLng(-33.8523, 151.2108)
        // The real factory is kept so it can be restored both mid-test and in finally.
        val secure = HttpsURLConnection.getDefaultSSLSocketFactory()
        val refused = RefusingSocketFactory()
        GeocodeManager.addMapsCallsFinishedListener(listener)
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(refused)
            GeocodeManager.addList(listOf(opera))
            waitUntil("four failed passes") { passes.size == 4 }
            settle()
            // After the fourth failed pass, settle shows that no fifth pass follows on its own;
            // each pass tried to connect at least once, and every pass lists the point with a null
            // address.
            assertEquals(4, passes.size)
            assertTrue(refused.attempts.get() >= 4)
            assertTrue(passes.all { it.containsKey(opera) && it[opera] == null })
            HttpsURLConnection.setDefaultSSLSocketFactory(secure)

            // a point already known, even unresolved, starts nothing
            GeocodeManager.addList(listOf(opera, null))
            // Adding a point that is already known, even if still unresolved, together with a null
            // entry, must start no pass.
            settle()
            assertEquals(4, passes.size)

            // a new point starts a pass again, for the old point too
            GeocodeManager.addList(listOf(bridge))
            waitUntil("the addresses") { passes.size == 5 }
            // The new point's pass also resolves the old one. Addresses end in coordinates rounded
            // to three decimals with hemisphere letters, e.g. -33.8568 → 33.857S and 151.2153 →
            // 151.215E.
            assertTrue(passes.last()[opera]!!.endsWith(", 33.857S 151.215E"))
            assertTrue(passes.last()[bridge]!!.endsWith(", 33.852S 151.211E"))
            // once resolved, the points are served from the cache
            GeocodeManager.addList(listOf(bridge, opera))
            // With both addresses known, adding them again is answered from the cache and reports
            // no pass.
            settle()
            assertEquals(5, passes.size)
        } finally {
            // Restored in finally, so a failed assertion cannot leave later HTTPS connections
            // refused.
            HttpsURLConnection.setDefaultSSLSocketFactory(secure)
            GeocodeManager.removeMapsCallsFinishedListener(listener)
        }
    }

    @Test
    fun weatherTakesTheHourTheTripStartsInAndItsIcon() {
        val answers = mutableListOf<Weather.Hourly?>()
        WeatherManager.setWeatherFinishedListener(object : WeatherFinishedListener {
            override fun onRequestFinished(hourly: Weather.Hourly?) { answers.add(hourly) }
        })
        try {
            // the stand-in's hours are "0", "100" ... "2300"
            listOf("20240531 02:10:00" to "200", "20240601 21:50:00" to "2100", "20240602 00:30:00" to "0", "20240603 13:15:00" to "1300")
                .forEachIndexed { i, (start, hour) ->
                    val position = TripDetail.Position("30.35", "-97.75", null, null, null, null, null)
                    // Each getWeather answers once and asynchronously, so the wait counts answers.
                    // The expected slot is the hour the trip starts in, not the nearest hour:
                    // 21:50 gives "2100" and 00:30 gives "0".
                    WeatherManager.getWeather(TripDetail(null, "1", start, start, null, listOf(position), null, null, null, null))
                    waitUntil("the weather at $start") { answers.size == i + 1 }
                    assertEquals(hour, answers[i]!!.time)
                    assertNotNull(WeatherManager.getIcon(answers[i]!!))
                }
            // a trip without positions has no weather to ask for: none, not the last trip's
            WeatherManager.getWeather(TripDetail(null, "1", "20240603 13:15:00", "20240603 13:15:00", null, emptyList(), null, null, null, null))
            // With no positions there is no place to ask about, so the answer is null rather than
            // the previous trip's hour.
            waitUntil("the answer for no place") { answers.size == 5 }
            assertNull(answers[4])
        } finally {
            WeatherManager.clearListener()
        }
        val codes = listOf("113", "122", "248", "392", "350", "230", "260", "999")
        // getIcon picks the drawable from the condition code, the fourth argument; an unlisted
        // code gives null.
        assertEquals(listOf(R.drawable.icon_sun, R.drawable.icon_cloudy, R.drawable.icon_fog, R.drawable.icon_snow, R.drawable.icon_ice,
            R.drawable.icon_thunderstorm, R.drawable.icon_ice_fog, null),
            codes.map { WeatherManager.getIcon(Weather.Hourly(null, "0", "0.0", it, null, null, "0", "6")) })
    }

    /** Makes every HTTPS connection opened while it is the default fail, as an unreachable server would. */
    private class RefusingSocketFactory : SSLSocketFactory() {
        /**
         * Counts every socket request, so the test can prove that connections were attempted and
         * refused.
         */
        val attempts = AtomicInteger()
        private fun refuse(): Nothing {
            attempts.incrementAndGet()
            throw IOException("connection refused by the test")
        }
        /**
         * No socket is ever made, so no cipher suites are offered.
         */
        override fun getDefaultCipherSuites() = emptyArray<String>()
        override fun getSupportedCipherSuites() = emptyArray<String>()
        override fun createSocket(): Socket = refuse()
        override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket = refuse()
        override fun createSocket(host: String?, port: Int): Socket = refuse()
        override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket = refuse()
        override fun createSocket(host: InetAddress?, port: Int): Socket = refuse()
        override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket = refuse()
    }
}
