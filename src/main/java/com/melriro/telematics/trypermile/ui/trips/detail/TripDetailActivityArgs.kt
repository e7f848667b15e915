/*
 * Converts the required tripIds navigation argument to and from a Bundle under the key "tripIds".
 * Both directions check at run time whether TripIds implements Parcelable or Serializable, since
 * the Bundle method used depends on which.
 */
package com.melriro.telematics.trypermile.ui.trips.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.melriro.telematics.trypermile.http.model.response.TripIds
import java.io.Serializable

data class TripDetailActivityArgs(
    val tripIds: TripIds
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both is stored as Parcelable. A type
        // implementing neither makes toBundle throw.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TripDetailActivityArgs {
            // Lets the bundle unmarshal TripIds with this class's class loader.
            bundle.classLoader = TripDetailActivityArgs::class.java.classLoader
            if (!bundle.containsKey("tripIds")) {
                throw IllegalArgumentException("Required argument \"tripIds\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(TripIds::class.java) &&
                    !Serializable::class.java.isAssignableFrom(TripIds::class.java)) {
                throw UnsupportedOperationException(TripIds::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but holds null passes the containsKey check, so this separate
            // test turns it into an IllegalArgumentException.
            val tripIds = bundle.get("tripIds") as TripIds?
            if (tripIds == null) {
                throw IllegalArgumentException("Argument \"tripIds\" is marked as non-null but was passed a null value.")
            }
            return TripDetailActivityArgs(tripIds)
        }
    }
}
