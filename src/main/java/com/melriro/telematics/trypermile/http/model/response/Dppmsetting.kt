/*
 * Holds one settings record of an email, a phone number, their statuses, a threshold and a
 * description, all as nullable strings.
 */
package com.melriro.telematics.trypermile.http.model.response

data class Dppmsetting(
    val EMAIL: String?,
    val PHONE_NUMBER: String?,
    val STATUS: String?,
    val EMAIL_STATUS: String?,
    val PHONE_NUMBER_STATUS: String?,
    val THRESHOLD: String?,
    val THRESHOLD_TYPE: String?,
    val DESCRIPTION: String?,

    )
