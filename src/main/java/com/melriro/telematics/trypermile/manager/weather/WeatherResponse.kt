/*
 * Top-level Gson model of the weather reply, wrapping its data object.
 */
package com.melriro.telematics.trypermile.manager.weather

import com.google.gson.annotations.SerializedName

data class WeatherResponse (@SerializedName("data") val data: Data?)
