// Stand-in for the Google Maps SDK (com.google.android.libraries.maps), which no registry here
// serves: written from this app's calls, not from the SDK's code. No map is drawn.
// What a line is made from: its width, colour and points in order.
package com.google.android.libraries.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    private float width;
    private int color;
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }
}
