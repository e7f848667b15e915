/*
 * Holds the package row layout: a LinearLayoutCompat root with three text views, buyText,
 * constText and milesText. inflate creates the root, and bind resolves the children by id, failing
 * on the first one absent.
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

public final class RowPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView buyText;

  @NonNull
  public final AppCompatTextView constText;

  @NonNull
  public final AppCompatTextView milesText;

  private RowPackageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView buyText, @NonNull AppCompatTextView constText,
      @NonNull AppCompatTextView milesText) {
    this.rootView = rootView;
    this.buyText = buyText;
    this.constText = constText;
    this.milesText = milesText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the inflated root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so that bind always receives the row root itself
    // rather than the parent, which the inflater would return if it attached. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.row_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPackageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is buyText, constText, milesText. id is set before each lookup, so a break leaves
    // it at the id that failed.
    missingId: {
      id = R.id.buyText;
      AppCompatTextView buyText = rootView.findViewById(id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.constText;
      AppCompatTextView constText = rootView.findViewById(id);
      if (constText == null) {
        break missingId;
      }

      id = R.id.milesText;
      AppCompatTextView milesText = rootView.findViewById(id);
      if (milesText == null) {
        break missingId;
      }

      return new RowPackageBinding((LinearLayoutCompat) rootView, buyText, constText, milesText);
    }
    // getResourceName yields the package-qualified name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
