/*
 * Callback that receives a map from coordinates to text.
 */
package com.melriro.telematics.trypermile.manager.maps

import com.google.android.libraries.maps.model.LatLng

interface MapsCallsFinishedListener {
    fun onRequestFinished(map: Map<LatLng?, String?>)
}
