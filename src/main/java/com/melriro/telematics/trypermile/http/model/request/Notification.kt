/*
 * Alarm settings for one user: contact details plus a separate CostModel for trip, daily, weekly
 * and program costs.
 */
package com.melriro.telematics.trypermile.http.model.request

data class Notification(
    val idUser: String,
    val email: String?,
    val phone: String?,
    val tripCost: CostModel,
    val dailyCost: CostModel,
    val weeklyCost: CostModel,
    val programCost: CostModel
)
