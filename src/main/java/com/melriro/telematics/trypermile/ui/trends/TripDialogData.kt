/*
 * Serializable payload holding a title resource, a day label and the values for a trip dialog.
 */
package com.melriro.telematics.trypermile.ui.trends

import java.io.Serializable

data class TripDialogData(
    val title: Int,
    val dayString: String,
    val array: Array<Float?>
) : Serializable
