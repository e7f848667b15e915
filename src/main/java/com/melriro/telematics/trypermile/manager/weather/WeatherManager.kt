/*
 * Fetches past hourly weather for a trip's first position and date, and maps weather codes to icon
 * drawables. setContext must run before getWeather, because it creates the lateinit Volley queue
 * that requests go into. Each response is parsed down to the entry for the trip's start hour and
 * stored in the shared hourly field. The queue's finished hook then hands that value to whichever
 * listener is registered.
 */
package com.melriro.telematics.trypermile.manager.weather

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.model.response.TripDetail
import com.melriro.telematics.trypermile.utils.getString
import java.util.Calendar
import java.util.Locale

object WeatherManager {
    /**
     * Calling setContext again builds a new queue, but requests already queued still belong to the
     * old one.
     */
    private lateinit var queue: RequestQueue
    /**
     * Shared by all requests, so a later response overwrites an earlier one. A failed request
     * sets it back to null.
     */
    private var hourly: Weather.Hourly? = null

    /**
     * Holds one listener only: setting another replaces it, and clearListener stops delivery while
     * requests keep running.
     */
    private var mWeatherFinishedListener: WeatherFinishedListener? = null


    fun setContext(context: Context) {
        queue = Volley.newRequestQueue(context)

        // Volley fires this after every request ends, including errors, and passes the stored
        // hourly. The response or error callback runs first, so hourly is already updated.
        queue.addRequestFinishedListener<Any> {
            mWeatherFinishedListener?.onRequestFinished(hourly)
        }
    }


    fun setWeatherFinishedListener(listener: WeatherFinishedListener) {
        mWeatherFinishedListener = listener
    }

    fun clearListener() {
        mWeatherFinishedListener = null
    }

    /**
     * Returns null when the trip has no positions or the first one has no latLng. A null
     * dateFromCalendar is written into the date parameter as the text "null".
     */
    private fun getUrl(tripDetail: TripDetail): String? {
        val latLng = tripDetail.positions?.firstOrNull()?.latLng ?: return null

        return "https://api.worldweatheronline.com/premium/v1/past-weather.ashx?q=${latLng.latitude},${latLng.longitude}&language=en-us&tp=1&format=json&date=${tripDetail.dateFromCalendar?.getString("yyyy-MM-dd", Locale.US)}&key=YOUR_WEATHER_API_KEY"
    }

    /**
     * Returns at once; the result comes later through the listener.
     */
    fun getWeather(tripDetail: TripDetail) {
        addToQueue(tripDetail)
    }

    private fun addToQueue(tripDetail: TripDetail) {
        // The response callback needs the trip's start time to choose the hour.
        val calendar = tripDetail.dateFromCalendar
        // substringBefore keeps the key parameter out of the log.
        Log.d("WeatherManager", "url: ${getUrl(tripDetail)?.substringBefore("&key=")}")
        val stringReq = StringRequest(
            Request.Method.GET,
            getUrl(tripDetail),
            { response ->
                hourly = getWeatherValue(response, calendar)
                Log.d("WeatherManager", "success"
                        + "${hourly}")
            },
            { error ->
                hourly = null
                Log.d("WeatherManager", "error" + "${error.networkResponse?.statusCode}")
            }
        )
        // Several requests can be in flight, and each one that finishes triggers the listener with
        // whatever hourly holds at that moment.
        queue.add(stringReq)
    }

    // Picks the hourly entry whose time starts with the trip's start hour
    private fun getWeatherValue(value: String, calendar: Calendar?): Weather.Hourly? {
        // With no calendar there is no hour to match, so the response is dropped.
        if (calendar == null) return null

        return try {
            val weatherResponse =
                Gson().fromJson(value, WeatherResponse::class.java)
            // "H" gives the hour unpadded: 14:30 gives "14", 9:05 gives "9".
            val hour: String =
                calendar.getString("H", Locale.US)

            // first() throws on an empty weather list. The catch turns that, and any parse error,
            // into null, the same result as finding no matching hour.
            weatherResponse.data?.weather?.first()?.hourly?.firstOrNull { hourly ->
                hourly.time.startsWith(hour)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A code is matched against each group in turn, and a code in no group gives null, so callers
     * need a fallback icon.
     */
    fun getIcon(hourly: Weather.Hourly): Int? = when (hourly.weatherCode) {
            in arrayOf("113") -> R.drawable.icon_sun
            in arrayOf("116") -> R.drawable.icon_partlycloudy
            in arrayOf("119", "122") -> R.drawable.icon_cloudy
            in arrayOf("143", "248") -> R.drawable.icon_fog
            in arrayOf("176", "263", "266", "293", "296", "299", "302", "305", "308",
                "389", "386", "359", "356", "353", "314") -> R.drawable.icon_rain
            in arrayOf("179", "227", "395", "392", "371", "368", "365", "362", "338",
                "335", "332", "329", "326", "323", "320", "317") -> R.drawable.icon_snow
            in arrayOf("182", "185", "281", "284", "311", "377", "374", "350") -> R.drawable.icon_ice
            in arrayOf("200", "230") -> R.drawable.icon_thunderstorm
            in arrayOf("260") -> R.drawable.icon_ice_fog
            else -> null
        }
}
