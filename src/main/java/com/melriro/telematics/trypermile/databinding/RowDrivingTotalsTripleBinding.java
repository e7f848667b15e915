/*
 * Binds the triple-value driving-totals row: a ConstraintLayout root holding a LinearLayoutCompat
 * of three value labels plus a date label, an image and scoreBasedText. Views are resolved once in
 * bind and kept in final fields. The inflate overloads only create the root and optionally attach
 * it before delegating to bind. A missing child ends binding with an exception naming that view's
 * resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melriro.telematics.trypermile.R;

public final class RowDrivingTotalsTripleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * containerValues is looked up like the text views, so a view of another type under that id
   * throws ClassCastException at its assignment in bind.
   */
  @NonNull
  public final LinearLayoutCompat containerValues;

  @NonNull
  public final AppCompatTextView dateTextView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView scoreBasedText;

  @NonNull
  public final AppCompatTextView valueTextView1;

  @NonNull
  public final AppCompatTextView valueTextView2;

  @NonNull
  public final AppCompatTextView valueTextView3;

  private RowDrivingTotalsTripleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat containerValues, @NonNull AppCompatTextView dateTextView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView scoreBasedText,
      @NonNull AppCompatTextView valueTextView1, @NonNull AppCompatTextView valueTextView2,
      @NonNull AppCompatTextView valueTextView3) {
    this.rootView = rootView;
    this.containerValues = containerValues;
    this.dateTextView = dateTextView;
    this.imageView = imageView;
    this.scoreBasedText = scoreBasedText;
    this.valueTextView1 = valueTextView1;
    this.valueTextView2 = valueTextView2;
    this.valueTextView3 = valueTextView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDrivingTotalsTripleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, leaving the root without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDrivingTotalsTripleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but the inflater does not attach the row. The addView
    // below does that, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_driving_totals_triple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDrivingTotalsTripleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Seven lookups run in declaration order. If valueTextView2 is absent, the first five succeed,
    // the break leaves id at valueTextView2's id, and the message names that view.
    missingId: {
      id = R.id.containerValues;
      LinearLayoutCompat containerValues = rootView.findViewById(id);
      if (containerValues == null) {
        break missingId;
      }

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

      id = R.id.scoreBasedText;
      AppCompatTextView scoreBasedText = rootView.findViewById(id);
      if (scoreBasedText == null) {
        break missingId;
      }

      id = R.id.valueTextView1;
      AppCompatTextView valueTextView1 = rootView.findViewById(id);
      if (valueTextView1 == null) {
        break missingId;
      }

      id = R.id.valueTextView2;
      AppCompatTextView valueTextView2 = rootView.findViewById(id);
      if (valueTextView2 == null) {
        break missingId;
      }

      id = R.id.valueTextView3;
      AppCompatTextView valueTextView3 = rootView.findViewById(id);
      if (valueTextView3 == null) {
        break missingId;
      }

      // Only reached once all seven views are non-null. The root cast throws if the layout root is
      // not a ConstraintLayout.
      return new RowDrivingTotalsTripleBinding((ConstraintLayout) rootView, containerValues,
          dateTextView, imageView, scoreBasedText, valueTextView1, valueTextView2, valueTextView3);
    }
    // The int id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
