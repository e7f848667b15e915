/*
 * Wraps the dashboard_purchased card, a MaterialCardView root holding a linear progress indicator
 * and two text views, purchaseMiles and usedMiles. Both inflate overloads end in bind, which finds
 * progressBar, purchaseMiles and usedMiles by ID in that order and throws naming the first absent
 * one. The built holder exposes them as final fields.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melriro.telematics.trypermile.R;

public final class DashboardPurchasedBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The holder sets neither the progress nor the maximum of this LinearProgressIndicator, leaving
   * both to the caller.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final AppCompatTextView purchaseMiles;

  @NonNull
  public final AppCompatTextView usedMiles;

  private DashboardPurchasedBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearProgressIndicator progressBar, @NonNull AppCompatTextView purchaseMiles,
      @NonNull AppCompatTextView usedMiles) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.purchaseMiles = purchaseMiles;
    this.usedMiles = usedMiles;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardPurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the card itself rather than parent,
    // and bind gets the view it must cast.
    View root = inflater.inflate(R.layout.dashboard_purchased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardPurchasedBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by resource name.
    int id;
    // For example, with progressBar and purchaseMiles found but usedMiles absent, the block exits
    // with id equal to R.id.usedMiles, and the message names usedMiles.
    missingId: {
      id = R.id.progressBar;
      LinearProgressIndicator progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.purchaseMiles;
      AppCompatTextView purchaseMiles = rootView.findViewById(id);
      if (purchaseMiles == null) {
        break missingId;
      }

      id = R.id.usedMiles;
      AppCompatTextView usedMiles = rootView.findViewById(id);
      if (usedMiles == null) {
        break missingId;
      }

      return new DashboardPurchasedBinding((MaterialCardView) rootView, progressBar, purchaseMiles,
          usedMiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
