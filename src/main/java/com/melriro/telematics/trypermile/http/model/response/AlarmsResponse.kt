/*
 * Carries a voucher id and its alarms, where each alarm is Serializable and can report whether it
 * is closed.
 */
package com.melriro.telematics.trypermile.http.model.response

import java.io.Serializable

data class AlarmsResponse(
    val voucherId: String?,
    val alarms: List<Alarm>?
) {
    data class Alarm(
        val code: String?,
        val codeDescription: String?,
        val dateOpen: String?,
        val dateClose: String?,
        val measure: String?,
        val symptom: String?,
        val cause: String?
    ): Serializable {
        /**
         * An alarm is closed once dateClose is neither null nor empty, so even a blank string
         * counts as closed.
         */
        val isClosed get() = !dateClose.isNullOrEmpty()
    }
}
