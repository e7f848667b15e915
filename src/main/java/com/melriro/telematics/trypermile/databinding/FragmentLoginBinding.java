/*
 * Gives typed access to the eight required child views of the fragment_login layout, including two
 * TextInputEditText fields and a LoadingButton. Inflation always happens detached. The root is
 * added to the parent only on request and then passed to bind, which finds each child by ID, casts
 * the root to ConstraintLayout and builds the instance, or throws a NullPointerException naming
 * the first missing view.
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

import com.google.android.material.textfield.TextInputEditText;
import com.melriro.telematics.trypermile.R;
import com.valeriopapi.loadingbutton.LoadingButton;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final TextInputEditText editTextUsername;

  @NonNull
  public final AppCompatImageView imageViewBanner;

  @NonNull
  public final LoadingButton loginButton;

  @NonNull
  public final AppCompatImageView logoLarge;

  @NonNull
  public final AppCompatTextView recoveryText;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editTextPassword, @NonNull TextInputEditText editTextUsername,
      @NonNull AppCompatImageView imageViewBanner, @NonNull LoadingButton loginButton,
      @NonNull AppCompatImageView logoLarge, @NonNull AppCompatTextView recoveryText,
      @NonNull AppCompatTextView subTitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.editTextPassword = editTextPassword;
    this.editTextUsername = editTextUsername;
    this.imageViewBanner = imageViewBanner;
    this.loginButton = loginButton;
    this.logoLarge = logoLarge;
    this.recoveryText = recoveryText;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent, which is the view bind must search.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it names the view that was missing.
      id = R.id.editTextPassword;
      TextInputEditText editTextPassword = rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextUsername;
      TextInputEditText editTextUsername = rootView.findViewById(id);
      if (editTextUsername == null) {
        break missingId;
      }

      id = R.id.imageViewBanner;
      AppCompatImageView imageViewBanner = rootView.findViewById(id);
      if (imageViewBanner == null) {
        break missingId;
      }

      id = R.id.loginButton;
      LoadingButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logoLarge;
      AppCompatImageView logoLarge = rootView.findViewById(id);
      if (logoLarge == null) {
        break missingId;
      }

      id = R.id.recoveryText;
      AppCompatTextView recoveryText = rootView.findViewById(id);
      if (recoveryText == null) {
        break missingId;
      }

      id = R.id.subTitle;
      AppCompatTextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentLoginBinding((ConstraintLayout) rootView, editTextPassword,
          editTextUsername, imageViewBanner, loginButton, logoLarge, recoveryText, subTitle, title);
    }
    // For example, if editTextPassword and editTextUsername are found but imageViewBanner is not,
    // id is R.id.imageViewBanner and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
