// Stand-in for the Google Maps SDK (com.google.android.libraries.maps), which no registry here
// serves: written from this app's calls, not from the SDK's code. No map is drawn.
// Receives the map that SupportMapFragment.getMapAsync hands over.
package com.google.android.libraries.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
