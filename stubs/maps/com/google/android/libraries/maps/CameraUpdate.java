// Stand-in for the Google Maps SDK (com.google.android.libraries.maps), which no registry here
// serves: written from this app's calls, not from the SDK's code. No map is drawn.
// A camera move: the point the camera is to center on.
package com.google.android.libraries.maps;

import com.google.android.libraries.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
