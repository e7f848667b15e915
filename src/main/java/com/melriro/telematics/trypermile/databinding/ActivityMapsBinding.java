/*
 * Binds the map layout. inflate creates it, and bind resolves all fifteen child views by id in
 * field order before any binding object exists. If one lookup fails, the rest are skipped and a
 * NullPointerException names the first missing id, so a partly filled binding is never returned.
 * The resulting fields are public and final, and the root is reached through getRoot as a
 * CoordinatorLayout.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melriro.telematics.trypermile.R;

/**
 * Holds the views of the map layout shared by TripDetailActivity and MapsActivity: the close icon
 * over the map and the trip details in the bottom sheet. The map itself is a fragment, found by
 * R.id.map through the fragment manager.
 */
public final class ActivityMapsBinding implements ViewBinding {
  /**
   * The root is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView distanceText;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView endAddressTitle;

  @NonNull
  public final AppCompatTextView endDateTitle;

  /**
   * This class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final CircularProgressIndicator progressCircle;

  @NonNull
  public final AppCompatTextView progressValueText;

  @NonNull
  public final LinearLayoutCompat standardBottomSheet;

  @NonNull
  public final AppCompatTextView startAddressTitle;

  @NonNull
  public final AppCompatTextView startDateTitle;

  @NonNull
  public final AppCompatTextView tempTitle;

  @NonNull
  public final AppCompatTextView tripTitle;

  @NonNull
  public final AppCompatImageView weatherIcon;

  /**
   * Parameters follow field order, and bind passes its views positionally in that same order. Many
   * of them share the type AppCompatTextView, so swapping two of them at the call site would
   * compile and bind them silently to the wrong fields.
   */
  private ActivityMapsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatTextView distanceText,
      @NonNull AppCompatTextView durationText, @NonNull AppCompatTextView endAddressTitle,
      @NonNull AppCompatTextView endDateTitle, @NonNull RecyclerView list,
      @NonNull AppCompatTextView priceText, @NonNull CircularProgressIndicator progressCircle,
      @NonNull AppCompatTextView progressValueText, @NonNull LinearLayoutCompat standardBottomSheet,
      @NonNull AppCompatTextView startAddressTitle, @NonNull AppCompatTextView startDateTitle,
      @NonNull AppCompatTextView tempTitle, @NonNull AppCompatTextView tripTitle,
      @NonNull AppCompatImageView weatherIcon) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.distanceText = distanceText;
    this.durationText = durationText;
    this.endAddressTitle = endAddressTitle;
    this.endDateTitle = endDateTitle;
    this.list = list;
    this.priceText = priceText;
    this.progressCircle = progressCircle;
    this.progressValueText = progressValueText;
    this.standardBottomSheet = standardBottomSheet;
    this.startAddressTitle = startAddressTitle;
    this.startDateTitle = startDateTitle;
    this.tempTitle = tempTitle;
    this.tripTitle = tripTitle;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand when attachToParent is true, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if tempTitle is
      // missing, closeIcon through startDateTitle have already been found, the block exits with id
      // set to R.id.tempTitle, and that name is reported.
      id = R.id.closeIcon;
      AppCompatImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.distanceText;
      AppCompatTextView distanceText = rootView.findViewById(id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.durationText;
      AppCompatTextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.endAddressTitle;
      AppCompatTextView endAddressTitle = rootView.findViewById(id);
      if (endAddressTitle == null) {
        break missingId;
      }

      id = R.id.endDateTitle;
      AppCompatTextView endDateTitle = rootView.findViewById(id);
      if (endDateTitle == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so a view can sit anywhere below the root,
      // including inside the bottom sheet.
      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.priceText;
      AppCompatTextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.progressCircle;
      CircularProgressIndicator progressCircle = rootView.findViewById(id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.progressValueText;
      AppCompatTextView progressValueText = rootView.findViewById(id);
      if (progressValueText == null) {
        break missingId;
      }

      id = R.id.standardBottomSheet;
      LinearLayoutCompat standardBottomSheet = rootView.findViewById(id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.startAddressTitle;
      AppCompatTextView startAddressTitle = rootView.findViewById(id);
      if (startAddressTitle == null) {
        break missingId;
      }

      id = R.id.startDateTitle;
      AppCompatTextView startDateTitle = rootView.findViewById(id);
      if (startDateTitle == null) {
        break missingId;
      }

      id = R.id.tempTitle;
      AppCompatTextView tempTitle = rootView.findViewById(id);
      if (tempTitle == null) {
        break missingId;
      }

      id = R.id.tripTitle;
      AppCompatTextView tripTitle = rootView.findViewById(id);
      if (tripTitle == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      AppCompatImageView weatherIcon = rootView.findViewById(id);
      if (weatherIcon == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups found a view. A child of the wrong class
      // would already have thrown ClassCastException when it was assigned. The root cast here
      // throws the same for a root that is not a CoordinatorLayout.
      return new ActivityMapsBinding((CoordinatorLayout) rootView, closeIcon, distanceText,
          durationText, endAddressTitle, endDateTitle, list, priceText, progressCircle,
          progressValueText, standardBottomSheet, startAddressTitle, startDateTitle, tempTitle,
          tripTitle, weatherIcon);
    }
    // This is the shared failure path for every break above. The message carries the resource name
    // of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
