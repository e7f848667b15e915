/*
 * Models the dashboard reply as nested data classes whose fields are almost all nullable strings.
 * The top level holds a voucher id, a device status and optional score, package, health and
 * summary sections. Summary is the only class with logic: it parses its cost and distance strings
 * to get a per-mile figure for display. Position and Events are declared here, but no field of the
 * top-level class holds them.
 */
package com.melriro.telematics.trypermile.http.model.response

import com.melriro.telematics.trypermile.utils.formatTwoDecimal
import com.melriro.telematics.trypermile.utils.getProjectDouble
import com.melriro.telematics.trypermile.utils.metersToMiles
import com.melriro.telematics.trypermile.utils.safeDiv

/**
 * The field named package is wrapped in backticks because package is a Kotlin keyword.
 */
data class DashboardResponse(
    val voucherId: String?,
    val deviceStatus: String?,
    val score: Score?,
    val `package`: Package?,
    val health: Health?,
    val summary: Summary?
) {

    data class Score(
        val absoluteScore: String?,
        val relativeScore: String?,
        val scoreDesc: String?,
        val discount: String?,
        val serviceName: String?,
        val color: String?
    )

    /**
     * Meter amounts arrive as strings, so callers must parse them before doing arithmetic.
     */
    data class Package(
        val purchasedMeters: String?,
        val usedMeters: String?,
        val purchasedMilesCost: String?
    )

    data class Position(
        val latitude: String?,
        val longitude: String?,
        val timeOfPos: String?,
        val speed: String?,
        val gpsStrength: String?,
        val lastOdometer: String?
    )

    /**
     * Most kinds of event have a count, an alarm and a level field. The Total fields split counts
     * into Low, Medium and High for each of five prefixes. A few counts are typed Int and the rest
     * are String.
     */
    data class Events(
        val braking: String?,
        val alarmBrake: String?,
        val brakingLevel: String?,
        val acceleration: Int?,
        val alarmAcc: String?,
        val AccLevel: Int?,
        val speeding: Int?,
        val alarmSpeed: String?,
        val speedLevel: String?,
        val nighttime: Int?,
        val alarmNight: String?,
        val quickLat: String?,
        val alarmQuickLat: String?,
        val quickLateralLevel: String?,
        val cornering: String?,
        val alarmCornering: String?,
        val corneringLevel: String?,

        val acTotalLow: String?,
        val acTotalMedium: String?,
        val acTotalHigh: String?,
        val brTotalLow: String?,
        val brTotalMedium: String?,
        val brTotalHigh: String?,
        val spTotalLow: String?,
        val spTotalMedium: String?,
        val spTotalHigh: String?,
        val qlTotalLow: String?,
        val qlTotalMedium: String?,
        val qlTotalHigh: String?,
        val crnTotalLow: String?,
        val crnTotalMedium: String?,
        val crnTotalHigh: String?
    )

    data class Health(
        val healthLevel: String?,
        val crashCount: String?,
        val milStatus: String?
    )

    /**
     * costPerMiles treats totalDistance as meters, because it passes the value through
     * metersToMiles before dividing the cost by it.
     */
    data class Summary(
        val totalAverageCost: String?,
        val totalMileCost: String?,
        val totalLowerMileCost: String?,
        val mpgDevice: String?,
        val mpgCalculated: String?,
        val totalDistance: String?,
        val totalTrips: String?,
        val totalDuration: String?
    ) {

        // Cost per mile; 0.0 when the cost is missing or the division yields nothing
        fun costPerMiles(): Double? =
            totalMileCost.getProjectDouble()?.safeDiv(
                totalDistance.getProjectDouble()?.metersToMiles()?.toDouble()
            ) ?: 0.0

        // Because costPerMiles falls back to 0.0, a missing cost or distance is shown as the
        // formatted zero.
        fun costPerMilesString(): String =
            costPerMiles()?.formatTwoDecimal() ?: "--"

    }

}
