/*
 * Serializable icon, title and date shown as the header of EventDialogFragment.
 */
package com.melriro.telematics.trypermile.ui.trips.detail

import java.io.Serializable

data class StartStopEvent(
    val iconRes: Int,
    val title: String,
    val date: String
) : Serializable
