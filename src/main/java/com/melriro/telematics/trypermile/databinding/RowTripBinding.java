/*
 * Holds direct references to the views of the row_trip layout, so callers can reach them without
 * looking each one up again. Both inflate methods build the hierarchy from R.layout.row_trip and
 * pass its root to bind. bind finds each of the eleven child views by id and hands them, with the
 * root, to the private constructor. The instance cannot change after that. If a listed view is
 * absent, or the root is not a ConstraintLayout, bind throws and no binding is created.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melriro.telematics.trypermile.R;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind,
 * directly or through inflate.
 */
public final class RowTripBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dateTextView;

  @NonNull
  public final AppCompatTextView distanceText;

  /**
   * Typed as plain View, so any view class found under this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView lineView;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final CircularProgressIndicator progressCircle;

  @NonNull
  public final AppCompatTextView progressValueText;

  @NonNull
  public final AppCompatTextView timeEndText;

  @NonNull
  public final AppCompatTextView timeStartText;

  @NonNull
  public final AppCompatTextView tripEndAddress;

  @NonNull
  public final AppCompatTextView tripStartAddress;

  private RowTripBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView dateTextView,
      @NonNull AppCompatTextView distanceText, @NonNull View dividerView,
      @NonNull AppCompatImageView lineView, @NonNull AppCompatTextView priceText,
      @NonNull CircularProgressIndicator progressCircle,
      @NonNull AppCompatTextView progressValueText, @NonNull AppCompatTextView timeEndText,
      @NonNull AppCompatTextView timeStartText, @NonNull AppCompatTextView tripEndAddress,
      @NonNull AppCompatTextView tripStartAddress) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.distanceText = distanceText;
    this.dividerView = dividerView;
    this.lineView = lineView;
    this.priceText = priceText;
    this.progressCircle = progressCircle;
    this.progressValueText = progressValueText;
    this.timeEndText = timeEndText;
    this.timeStartText = timeStartText;
    this.tripEndAddress = tripEndAddress;
    this.tripStartAddress = tripStartAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTripBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater uses parent only to create layout params;
    // attaching happens separately below. For example, with a non-null parent and attachToParent
    // false, the caller gets a detached root whose params already fit that parent's type.
    View root = inflater.inflate(R.layout.row_trip, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so a missing view still throws even though the
    // root is already added to parent.
    return bind(root);
  }

  @NonNull
  public static RowTripBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block lets any failed lookup skip the return and fall through to the error path,
    // with id still holding the id that failed. For example, if priceText is absent, id equals
    // R.id.priceText at the break, and the exception names that resource.
    missingId: {
      id = R.id.dateTextView;
      AppCompatTextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.distanceText;
      AppCompatTextView distanceText = rootView.findViewById(id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.lineView;
      AppCompatImageView lineView = rootView.findViewById(id);
      if (lineView == null) {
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

      id = R.id.timeEndText;
      AppCompatTextView timeEndText = rootView.findViewById(id);
      if (timeEndText == null) {
        break missingId;
      }

      id = R.id.timeStartText;
      AppCompatTextView timeStartText = rootView.findViewById(id);
      if (timeStartText == null) {
        break missingId;
      }

      id = R.id.tripEndAddress;
      AppCompatTextView tripEndAddress = rootView.findViewById(id);
      if (tripEndAddress == null) {
        break missingId;
      }

      id = R.id.tripStartAddress;
      AppCompatTextView tripStartAddress = rootView.findViewById(id);
      if (tripStartAddress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; it runs
      // only after all eleven lookups have succeeded.
      return new RowTripBinding((ConstraintLayout) rootView, dateTextView, distanceText, dividerView,
          lineView, priceText, progressCircle, progressValueText, timeEndText, timeStartText,
          tripEndAddress, tripStartAddress);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
