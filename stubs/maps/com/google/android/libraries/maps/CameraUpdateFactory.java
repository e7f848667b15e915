// Stand-in for the Google Maps SDK (com.google.android.libraries.maps), which no registry here
// serves: written from this app's calls, not from the SDK's code. No map is drawn.
// Makes camera moves.
package com.google.android.libraries.maps;

import com.google.android.libraries.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Centers on the bounds; padding (pixels kept free at the edges) only matters to a drawn map.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds.getCenter());
    }
}
