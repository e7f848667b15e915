/*
 * Wraps the card_header_behavior layout, holding typed references to seven child views: a header
 * container, a divider, two images, a linear progress indicator and two text views. Both inflate
 * overloads end in bind, which finds each child by ID in field order and throws at the first one
 * missing. The result's getRoot returns the top ConstraintLayout.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melriro.telematics.trypermile.R;

public final class CardHeaderBehaviorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat containerHeader;

  /**
   * divider is typed as plain View, so bind accepts any view class under that ID, and callers get
   * no widget-specific methods without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final AppCompatTextView subTitleText;

  @NonNull
  public final AppCompatImageView triangle;

  @NonNull
  public final AppCompatTextView valueText;

  private CardHeaderBehaviorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat containerHeader, @NonNull View divider,
      @NonNull AppCompatImageView imageView, @NonNull LinearProgressIndicator progressBar,
      @NonNull AppCompatTextView subTitleText, @NonNull AppCompatImageView triangle,
      @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.divider = divider;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.subTitleText = subTitleText;
    this.triangle = triangle;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderBehaviorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout params derived from its layout_
    // attributes, so this form suits callers that add the view to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHeaderBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_header_behavior, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHeaderBehaviorBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by resource name.
    int id;
    // Lookups run in field order, so if both progressBar and valueText were absent, the exception
    // names progressBar, the earlier of the two.
    missingId: {
      id = R.id.containerHeader;
      LinearLayoutCompat containerHeader = rootView.findViewById(id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subTitleText;
      AppCompatTextView subTitleText = rootView.findViewById(id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.triangle;
      AppCompatImageView triangle = rootView.findViewById(id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      return new CardHeaderBehaviorBinding((ConstraintLayout) rootView, containerHeader, divider,
          imageView, progressBar, subTitleText, triangle, valueText);
    }
    // getResourceName returns the name in package:type/entry form; it is resolved only on this
    // failure path, so a successful bind does no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
