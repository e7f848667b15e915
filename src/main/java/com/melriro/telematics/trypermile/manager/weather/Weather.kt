/*
 * Gson models for a weather day and its hourly entries, each with time, precipitation, weather
 * code, temperatures, wind speed, visibility and descriptions.
 */
package com.melriro.telematics.trypermile.manager.weather

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Weather(
    @SerializedName("hourly") val hourly: List<Hourly>?,
) {
    /**
     * Serializable, as is WeatherDesc, so an entry can travel through Java serialization.
     */
    data class Hourly(
        @SerializedName("weatherDesc") val weatherDesc: List<WeatherDesc>?,
        @SerializedName("time") val time: String,
        @SerializedName("precipMM") val precipMM: String,
        @SerializedName("weatherCode") val weatherCode: String,
        @SerializedName("tempC") val tempC: String?,
        @SerializedName("tempF") val tempF: String?,
        @SerializedName("windspeedMiles") val windspeedMiles: String,
        @SerializedName("visibility") val visibility: String
    ): Serializable {
        data class WeatherDesc(
            @SerializedName("value") val value: String?,
        ): Serializable

        /**
         * A missing reading shows as "--": tempF "68" with tempC null gives "68°F (--°C)".
         */
        val tempString: String get() =
            "${tempF ?: "--"}°F (${tempC ?: "--"}°C)"
    }
}
