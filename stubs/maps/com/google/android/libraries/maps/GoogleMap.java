// Stand-in for the Google Maps SDK (com.google.android.libraries.maps), which no registry here
// serves: written from this app's calls, not from the SDK's code. No map is drawn.
// Keeps the markers and polylines it is given; each marker shows in the fragment's view as an
// image of its icon, and a tap on it calls the marker click listener with that marker. Camera moves
// only record where the camera points.
package com.google.android.libraries.maps;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.maps.model.Marker;
import com.google.android.libraries.maps.model.MarkerOptions;
import com.google.android.libraries.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }

    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final int[] padding = new int[4];
    private ViewGroup view;
    private OnMarkerClickListener onMarkerClickListener;
    private LatLng cameraTarget;

    GoogleMap() {
    }

    /**
     * The fragment's view, or null while it has none; markers already added appear in it.
     */
    void setView(ViewGroup view) {
        this.view = view;
        if (view != null) {
            view.setPadding(padding[0], padding[1], padding[2], padding[3]);
            for (Marker marker : markers.keySet()) {
                showMarker(marker);
            }
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker();
        markers.put(marker, options);
        if (view != null) {
            showMarker(marker);
        }
        return marker;
    }

    private void showMarker(Marker marker) {
        MarkerOptions options = markers.get(marker);
        ImageView icon = new ImageView(view.getContext());
        if (options.getIcon() != null) {
            icon.setImageBitmap(options.getIcon().getBitmap());
        }
        icon.setContentDescription(String.valueOf(options.getPosition()));
        icon.setOnClickListener(v -> {
            if (onMarkerClickListener != null) {
                onMarkerClickListener.onMarkerClick(marker);
            }
        });
        view.addView(icon);
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        if (view != null) {
            view.removeAllViews();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraTarget = update.target;
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
