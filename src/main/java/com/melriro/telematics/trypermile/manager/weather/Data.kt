/*
 * Gson model for the reply's data object, holding its weather list.
 */
package com.melriro.telematics.trypermile.manager.weather

import com.google.gson.annotations.SerializedName

data class Data (
    @SerializedName("weather") val weather: List<Weather>?
)
