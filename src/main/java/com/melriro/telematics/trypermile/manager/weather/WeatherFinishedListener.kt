/*
 * Callback receiving the chosen hourly entry, or null when none found.
 */
package com.melriro.telematics.trypermile.manager.weather

interface WeatherFinishedListener {
    fun onRequestFinished(hourly: Weather.Hourly?)
}
