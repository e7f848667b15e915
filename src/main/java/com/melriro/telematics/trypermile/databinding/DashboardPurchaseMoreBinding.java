/*
 * Wraps the dashboard_purchase_more card, a MaterialCardView root with two text views, constText
 * and milesText, and a RecyclerView list. The inflate overloads end in bind, which looks up
 * constText, list and milesText in that order and throws naming the first missing one.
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

public final class DashboardPurchaseMoreBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView constText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView milesText;

  /**
   * Private, so instances come only from bind, which passes here only references it found
   * non-null.
   */
  private DashboardPurchaseMoreBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView constText, @NonNull RecyclerView list,
      @NonNull AppCompatTextView milesText) {
    this.rootView = rootView;
    this.constText = constText;
    this.list = list;
    this.milesText = milesText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardPurchaseMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardPurchaseMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_purchase_more, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null one, addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardPurchaseMoreBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by resource name.
    int id;
    // The order of lookups fixes which ID is reported: with all three absent, the message names
    // constText, and milesText is never searched.
    missingId: {
      id = R.id.constText;
      AppCompatTextView constText = rootView.findViewById(id);
      if (constText == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.milesText;
      AppCompatTextView milesText = rootView.findViewById(id);
      if (milesText == null) {
        break missingId;
      }

      // The card root must be a MaterialCardView, or this cast throws ClassCastException.
      return new DashboardPurchaseMoreBinding((MaterialCardView) rootView, constText, list,
          milesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
