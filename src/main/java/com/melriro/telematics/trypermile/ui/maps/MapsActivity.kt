/*
 * Shows a map fragment alongside a standard bottom sheet that holds trip details. onCreate locks
 * the orientation on older Android versions and looks up the SupportMapFragment declared under
 * R.id.map. It then registers this activity for the asynchronous map-ready callback and fills in
 * the trip title. onMapReady receives the GoogleMap once it has loaded.
 */
package com.melriro.telematics.trypermile.ui.maps

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.OnMapReadyCallback
import com.google.android.libraries.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melriro.telematics.trypermile.R
import com.melriro.telematics.trypermile.base.BaseDataBindingActivity
import com.melriro.telematics.trypermile.databinding.ActivityMapsBinding

class MapsActivity : BaseDataBindingActivity<ActivityMapsBinding>(), OnMapReadyCallback {

    override fun getViewDataBinding(): ActivityMapsBinding =
        ActivityMapsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Force portrait below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        // The cast above throws if R.id.map is missing or is not a SupportMapFragment. The ready
        // callback arrives later, on the main thread.
        mapFragment.getMapAsync(this)

        val sheetBehavior = BottomSheetBehavior.from(binding.standardBottomSheet)

        binding.tripTitle.text = "Trip 03/12/2021"
    }

    override fun onMapReady(googleMap: GoogleMap) {
    }
}
