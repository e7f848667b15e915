/*
 * Wraps the card_header_empty layout, holding a waiting image and a title text view under a
 * ConstraintLayout root. The inflate overloads end in bind, which finds both children by ID,
 * imageViewWaiting first, and throws naming the first one that is absent.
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

import com.melriro.telematics.trypermile.R;

public final class CardHeaderEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewWaiting;

  @NonNull
  public final AppCompatTextView titleTextView;

  private CardHeaderEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewWaiting, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.imageViewWaiting = imageViewWaiting;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHeaderEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // what bind must receive; the attach, if asked for, is a separate addView.
    View root = inflater.inflate(R.layout.card_header_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHeaderEmptyBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.imageViewWaiting;
      AppCompatImageView imageViewWaiting = rootView.findViewById(id);
      if (imageViewWaiting == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reaching here means both lookups succeeded; a root of any type other than ConstraintLayout
      // still fails at this cast with ClassCastException.
      return new CardHeaderEmptyBinding((ConstraintLayout) rootView, imageViewWaiting, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
