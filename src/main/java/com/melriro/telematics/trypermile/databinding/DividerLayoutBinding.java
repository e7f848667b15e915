/*
 * Wraps the divider_layout view with a binding that references no child views, so the holder
 * stores only the root and bind checks nothing but that the root is non-null.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melriro.telematics.trypermile.R;

public final class DividerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root may be any View type, since bind stores it without a cast.
    View root = inflater.inflate(R.layout.divider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerLayoutBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException with message rootView;
    // the @NonNull annotation itself is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerLayoutBinding(rootView);
  }
}
