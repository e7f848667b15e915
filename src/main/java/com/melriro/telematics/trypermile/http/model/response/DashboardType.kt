/*
 * Gson reads "PPM" as PPM and "PPMDSC" as DSC.
 */
package com.melriro.telematics.trypermile.http.model.response

import com.google.gson.annotations.SerializedName

enum class DashboardType {
    @SerializedName("PPM")
    PPM,
    @SerializedName("PPMDSC")
    DSC;

    companion object {
        fun getFromOrdinal(ordinal: Int?): DashboardType? {
            // A null or out-of-range ordinal gives null, and 1 gives DSC.
            return values().getOrNull(ordinal ?: -1)
        }
    }
}
