/*
 * Application subclass whose onCreate, run once per process before any activity starts, hands the
 * application context to SessionManager, GeocodeManager and WeatherManager.
 */
package com.melriro.telematics.trypermile

import android.app.Application

import com.melriro.telematics.trypermile.manager.SessionManager
import com.melriro.telematics.trypermile.manager.maps.GeocodeManager
import com.melriro.telematics.trypermile.manager.weather.WeatherManager

class IMSApplication : Application() {

    companion object {
        var instance: Application? = null
    }

    override fun onCreate() {
        super.onCreate()
        SessionManager.setContext(this)
        GeocodeManager.setContext(this)

        WeatherManager.setContext(this)
    }
}
