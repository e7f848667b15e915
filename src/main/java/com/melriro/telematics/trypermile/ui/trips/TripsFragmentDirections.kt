/*
 * Builds the navigation action from the trips list to the trip detail screen. The action carries
 * one `TripIds` value in a Bundle under the key "tripIds". The value is stored as Parcelable or
 * Serializable, whichever the class implements at runtime.
 */
package com.melriro.telematics.trypermile.ui.trips

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.http.model.response.TripIds
import java.io.Serializable

/**
 * The private constructor means callers can only get directions through the companion factory.
 */
class TripsFragmentDirections private constructor() {
    private data class ActionTripsFragmentToTripDetailActivity(
        val tripIds: TripIds
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_tripsFragment_to_tripDetailActivity

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // Parcelable is checked first, so a class implementing both interfaces is stored as
            // Parcelable. A class implementing neither throws only when the arguments are
            // requested during navigation.
            if (Parcelable::class.java.isAssignableFrom(TripIds::class.java)) {
                result.putParcelable("tripIds", this.tripIds as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TripIds::class.java)) {
                result.putSerializable("tripIds", this.tripIds as Serializable)
            } else {
                throw UnsupportedOperationException(TripIds::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * The factory returns the `NavDirections` interface, which keeps the private action class
         * hidden from callers.
         */
        fun actionTripsFragmentToTripDetailActivity(tripIds: TripIds): NavDirections =
                ActionTripsFragmentToTripDetailActivity(tripIds)
    }
}
