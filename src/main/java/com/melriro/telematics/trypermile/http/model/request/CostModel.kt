/*
 * Cost-alert settings sent as Ints; CostModelUi fills the flags with 0 or 1.
 */
package com.melriro.telematics.trypermile.http.model.request

data class CostModel(
    val enabled: Int,
    val email: Int,
    val phone: Int,
    val limit: Int
)
