/*
 * Wraps the dashboard_latest_trips card: a MaterialCardView root with a RecyclerView list and a
 * bottom text view. Callers go through either inflate overload or call bind on an existing tree.
 * bind requires both children by ID, bottomText first, and throws with the resource name of the
 * first one not found.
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

public final class DashboardLatestTripsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView bottomText;

  @NonNull
  public final RecyclerView list;

  private DashboardLatestTripsBinding(@NonNull MaterialCardView rootView,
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
  public static DashboardLatestTripsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the three-argument form's addView branch
    // never runs from here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardLatestTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_latest_trips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardLatestTripsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by resource name.
    int id;
    // If bottomText is present but list is not, id is R.id.list when the block is left, and the
    // message names list.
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

      return new DashboardLatestTripsBinding((MaterialCardView) rootView, bottomText, list);
    }
    // getResourceName runs only on this failure path and yields the full package:id/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
