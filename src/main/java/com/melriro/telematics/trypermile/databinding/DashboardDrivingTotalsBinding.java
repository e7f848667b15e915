/*
 * Wraps the dashboard_driving_totals card, a MaterialCardView root holding a RecyclerView list and
 * a bottom text view. The inflate overloads end in bind, which finds bottomText and then list by
 * ID and throws naming the first absent one. The returned holder keeps those references, and
 * getRoot returns the card.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.melriro.telematics.trypermile.R;

public final class DashboardDrivingTotalsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView bottomText;

  /**
   * The holder sets no adapter or layout manager on list; those are left to its caller.
   */
  @NonNull
  public final RecyclerView list;

  private DashboardDrivingTotalsBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView bottomText, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.list = list;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardDrivingTotalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardDrivingTotalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the card's layout params from
    // it while returning the card itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.dashboard_driving_totals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardDrivingTotalsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.bottomText;
      AppCompatTextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new DashboardDrivingTotalsBinding((MaterialCardView) rootView, bottomText, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
