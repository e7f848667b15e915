/*
 * Binds the row_trip_detail layout. inflate builds the hierarchy from R.layout.row_trip_detail and
 * hands its root to bind. bind finds the image, speed, time and title views by id and stores them
 * with the root in an instance that cannot change. An absent view, or a root that is not a
 * ConstraintLayout, makes bind throw instead of returning.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.melriro.telematics.trypermile.R;

public final class RowTripDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatTextView speedText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView titleText;

  private RowTripDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView image,
      @NonNull AppCompatTextView speedText, @NonNull AppCompatTextView timeText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.image = image;
    this.speedText = speedText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater uses parent only for layout params; attaching is done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.row_trip_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTripDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Lookups run in the order image, speedText, timeText, titleText. If several are absent, only
    // the first in that order is named.
    missingId: {
      id = R.id.image;
      // findViewById is generic, so the assignment casts the result. A view of another class under
      // this id throws ClassCastException rather than breaking to the missing-id path.
      ShapeableImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.speedText;
      AppCompatTextView speedText = rootView.findViewById(id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.timeText;
      AppCompatTextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new RowTripDetailBinding((ConstraintLayout) rootView, image, speedText, timeText,
          titleText);
    }
    // id still holds the failed lookup's value, which is converted to a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
