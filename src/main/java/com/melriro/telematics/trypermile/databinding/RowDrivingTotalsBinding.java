/*
 * Holds the driving-totals row layout: a LinearLayoutCompat root with a date label, an image and a
 * value label. The inflate overloads create the views and hand the root to bind, which resolves
 * each child by id and throws with the resource name of the first one missing.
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
import androidx.viewbinding.ViewBinding;

import com.melriro.telematics.trypermile.R;

public final class RowDrivingTotalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView dateTextView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView valueTextView;

  private RowDrivingTotalsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView dateTextView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView valueTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.imageView = imageView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDrivingTotalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDrivingTotalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the inflater uses parent only for layout parameters. addView
    // runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.row_driving_totals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDrivingTotalsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run dateTextView, imageView, valueTextView in that order. id always holds the last id
    // tried, which is the missing one when the block is left by break.
    missingId: {
      id = R.id.dateTextView;
      AppCompatTextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      AppCompatTextView valueTextView = rootView.findViewById(id);
      if (valueTextView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a LinearLayoutCompat or the
      // cast throws.
      return new RowDrivingTotalsBinding((LinearLayoutCompat) rootView, dateTextView, imageView,
          valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
