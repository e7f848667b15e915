// Stand-in for the Google Maps SDK (com.google.android.libraries.maps), which no registry here
// serves: written from this app's calls, not from the SDK's code. No map is drawn.
// A marker added to a GoogleMap, carrying the tag the app sets on it.
package com.google.android.libraries.maps.model;

public final class Marker {

    private Object tag;

    public Marker() {
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
