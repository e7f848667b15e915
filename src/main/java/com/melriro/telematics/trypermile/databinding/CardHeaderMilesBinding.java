/*
 * Wraps the card_header_miles layout, whose root is a LinearLayoutCompat holding one text view,
 * progressValue. The inflate overloads end in bind, which checks that single child by ID and
 * throws naming it if it is absent.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.melriro.telematics.trypermile.R;

public final class CardHeaderMilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView progressValue;

  private CardHeaderMilesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView progressValue) {
    this.rootView = rootView;
    this.progressValue = progressValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderMilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHeaderMilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_header_miles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHeaderMilesBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, it is reported by resource name.
    int id;
    // With a single lookup, the labeled block has one exit, and breaking out always leaves id
    // equal to R.id.progressValue, the only name the error can carry.
    missingId: {
      id = R.id.progressValue;
      AppCompatTextView progressValue = rootView.findViewById(id);
      if (progressValue == null) {
        break missingId;
      }

      // This root must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new CardHeaderMilesBinding((LinearLayoutCompat) rootView, progressValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
